/*
 * Wraps a hold, pledge or pending ACH record with a ULong color so callers can read one suffix and
 * description without checking which kind they have; each case is a Parcelize data class.
 */
package com.tortanix.android.networking.stores.holds.model.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface HoldsPledgesAchData : Parcelable {

    val suffixColor: ULong

    /**
     * Because the interface is sealed, this when needs no else branch, and a new case will not
     * compile until both getters handle it.
     */
    val suffix: String
        get() = when( this ) {
            is Hold -> hold.suffix
            is Pledge -> pledge.suffix
            is PendingAch -> pendingAch.suffix
        }

    val description: String
        get() = when ( this ) {
            is Hold -> hold.suffixDescription
            is Pledge -> pledge.suffixDescription
            is PendingAch -> pendingAch.suffixDescription
        }


    @Parcelize
    data class Hold( val hold: HoldData, override val suffixColor: ULong ) : HoldsPledgesAchData


    @Parcelize
    data class Pledge( val pledge: PledgeData, override val suffixColor: ULong ) : HoldsPledgesAchData


    /**
     * The colour is supplied alongside the record rather than read from it.
     */
    @Parcelize
    data class PendingAch( val pendingAch: PendingACHData, override val suffixColor: ULong ) : HoldsPledgesAchData

}
