/*
 * Holds the entered and held deposit amounts as plain strings.
 */
package com.tortanix.android.networking.stores.deposit.model.response

data class RemoteDepositUploadResponse(val amountEntered: String, val amountHeld: String)
