/*
 * Top-level response of the holds-pledges-ach call, grouping four lists that each default to
 * empty.
 */
package com.tortanix.android.networking.stores.holds.model.response

data class HoldsPledgesACHResponse(
    val holds: List<HoldData> = emptyList(),
    val pendingACH: List<PendingACHData> = emptyList(),
    val pledges: List<PledgeData> = emptyList(),
    val pendingCredits: List<PendingCreditData> = emptyList()
)
