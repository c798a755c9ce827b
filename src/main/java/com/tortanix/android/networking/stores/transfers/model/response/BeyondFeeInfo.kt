/*
 * Fee amount as BigDecimal, with chargeFeeToCard defaulting to false and feeAccountSuffix to null.
 */
package com.tortanix.android.networking.stores.transfers.model.response

import java.math.BigDecimal

data class BeyondFeeInfo(
    val amount: BigDecimal,
    val chargeFeeToCard: Boolean = false,
    val feeAccountSuffix: BeyondFeeAccountSuffix? = null
)
