package com.tortanix.android.networking.stores.deposit.model.response

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/**
 * The result of processing a deposit, before sending it to the server.  This has the amount, the uuid
 * and the two images that are used for the deposit.
 */
@Parcelize
data class RemoteDepositPreProcessResponse(
    val amount: BigDecimal?,
    val uuid: String,
    val frontImage: ByteArray,
    val backImage: ByteArray
) : Parcelable
