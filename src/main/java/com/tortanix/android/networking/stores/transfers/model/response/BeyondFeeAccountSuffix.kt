/*
 * Holds an account, its suffix and that suffix's description, all as non-null strings.
 */
package com.tortanix.android.networking.stores.transfers.model.response

data class BeyondFeeAccountSuffix(val account: String, val suffix: String, val suffixDescription: String)
