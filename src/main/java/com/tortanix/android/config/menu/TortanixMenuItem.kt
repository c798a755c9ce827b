/*
 * Describes one menu entry through its action, label, icon, category and sort priority, plus an
 * optional MFA key and a loan flag.
 */
package com.tortanix.android.config.menu

import com.tortanix.android.ui.mfa.model.MFASettingKey
import icons.AppIcon

/**
 * The label defaults to the id and the priority to 500, and the icon is stored as the string form
 * of an AppIcon.
 */
data class TortanixMenuItem(
    /**
     * Used to identify the menu item internally (example: home, about_us, privacy_policy).
     */
    val id: String,

    // Internal feature, SSO integration, external link or external app
    val action: TortanixMenuAction,

    val label: String = id,

    val icon: String = AppIcon.Circle.toString(),

    val category: String = "external",

    val priority: Int = 500,

    val mfaKey: MFASettingKey? = null,
    val isLoanApp: Boolean = false,
) {
    /**
     * Takes an AppIcon and converts it with toString before delegating, so callers can pass icon
     * values directly.
     */
    constructor(
        id: String,
        action: TortanixMenuAction,
        label: String = id,
        icon: AppIcon = AppIcon.Circle,
        category: String = "external",
        priority: Int = 500,
        mfaKey: MFASettingKey? = null,
        isLoanApp: Boolean = false,
    ) : this(
        id = id,
        action = action,
        label = label,
        icon = icon.toString(),
        category = category,
        priority = priority,
        mfaKey = mfaKey,
        isLoanApp = isLoanApp,
    )
}
