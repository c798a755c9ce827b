/*
 * Pairs a guid string with a required BeyondFeeInfo describing the fee.
 */
package com.tortanix.android.networking.stores.transfers.model.response

data class BeyondFeeResponse(
    val guid: String,
    val feeInfo: BeyondFeeInfo
)
