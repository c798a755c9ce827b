/*
 * Mutable holder for a disclosure's type and text, both optional.
 */
package com.tortanix.android.networking.stores.singlesignon.response

data class SSODisclosureData(
    var disclosureType: String? = null,
    var disclosure: String? = null,
)
