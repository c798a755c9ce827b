/*
 * Pairs a deposit suffix with its description, printed as "suffix - description".
 */
package com.tortanix.android.networking.stores.deposit.model.response

data class RemoteDepositSuffixInfo(val suffix: String, val description: String) {
    override fun toString() = "$suffix - $description"
}
