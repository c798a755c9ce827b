/*
 * Wraps one suffix string for the enabled or disabled lists of an update request.
 */
package com.tortanix.android.networking.stores.regE.model

data class DorriLorUpdateSuffix(
    val suffix: String
)
