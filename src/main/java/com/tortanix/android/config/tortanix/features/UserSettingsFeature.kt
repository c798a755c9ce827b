/*
 * Groups user-settings feature switches into a data class extending TortanixFeature, with a
 * Jackson annotation renaming one property.
 */
package com.tortanix.android.config.tortanix.features

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * All flags default false except allowEmailMaintenance, which defaults true; Jackson maps
 * showEmailInMainMenu to the JSON name editEmailMenuOption.
 */
data class UserSettingsFeature(
    val changeAddressEnabled: Boolean = false,
    val changePhoneNumberEnabled: Boolean = false,
    val editSuffixEnabled: Boolean = false,
    val disablePasswordChange: Boolean = false,
    val disableUsernameChange: Boolean = false,
    val verifyEStatements: Boolean = false,
    @JsonProperty("editEmailMenuOption")
    val showEmailInMainMenu: Boolean = false,
    val enableFavorites: Boolean = false,
    val allowEmailMaintenance: Boolean = true,
    val updateRegEEnabled: Boolean = false,
): TortanixFeature()
