/*
 * Wraps deposit history records; the list defaults to empty when omitted.
 */
package com.tortanix.android.networking.stores.deposit.model.response

class RemoteDepositHistoryResponse(val depositHistory: List<RemoteDepositHistoryRecord> = emptyList())
