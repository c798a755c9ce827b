/*
 * Ordered stages of unlocking developer options, ending at Unlocked.
 */
package com.tortanix.android.ui.about.model

enum class DeveloperLockStatus {
    StepOne, StepTwo, StepThree, Unlocked
}
