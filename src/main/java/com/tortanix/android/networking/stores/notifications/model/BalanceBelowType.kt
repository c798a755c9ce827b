/*
 * Two kinds of low-balance alert, whose string form is a translated label instead of the constant
 * name.
 */
package com.tortanix.android.networking.stores.notifications.model

import com.tortanix.android.config.app.translate

enum class BalanceBelowType {
    ACTUAL_BALANCE_BELOW,
    AVAILABLE_BALANCE_BELOW;

    /**
     * Labels come from translate keys, so the display text depends on the active translations.
     */
    override fun toString(): String = when (this) {
        AVAILABLE_BALANCE_BELOW -> translate("settings.notifications.additional.balance_below_type.below")
        ACTUAL_BALANCE_BELOW -> translate("settings.notifications.additional.balance_below_type.actual")
    }
}
