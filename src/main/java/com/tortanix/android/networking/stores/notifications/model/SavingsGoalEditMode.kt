/*
 * Two constants with no behavior, selecting between creating and editing.
 */
package com.tortanix.android.networking.stores.notifications.model

enum class SavingsGoalEditMode {
    SAVINGS_GOAL_CREATE,
    SAVINGS_GOAL_EDIT
}
