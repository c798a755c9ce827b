/*
 * Caches the remote deposit inquiry, history and instructions, each fetched through DepositInfoAPI
 * by its own Cache. A successful fetch writes its result or derived flags into this store's
 * fields, which callers then read. clear() empties all three caches and then calls resetData() to
 * return every field to its starting value.
 */
package com.tortanix.android.networking.stores.deposit

import com.tortanix.android.networking.caching.Cache
import com.tortanix.android.networking.stores.deposit.model.response.RemoteDepositHistoryRecord
import com.tortanix.android.networking.stores.deposit.model.response.RemoteDepositHistoryResponse
import com.tortanix.android.networking.stores.deposit.model.response.RemoteDepositInquiryResponse
import java.math.BigDecimal

class DepositInfoStore(private val api: DepositInfoAPI) {

    //<editor-fold desc="Caches">
    val depositInquiry = Cache(
        executeRequest = { api.fetchDepositInquiry() },
        executeOnSuccess = { inquiryResponse = it }
    )

    /**
     * Pending records go first and the rest second. BigDecimal == calls equals, which also
     * compares scale, so only an amount of exactly 0.00 counts as pending; 0 or 0.000 goes to
     * pastDeposits.
     */
    val depositHistory = Cache(
        executeRequest = { api.fetchDepositHistory() },
        executeOnSuccess = {
            // Records with a keyed amount of 0.00 are still pending
            val partition = it.depositHistory.partition { it.amountKeyed == BigDecimal.ZERO.setScale(2) }
            pendingDeposits = partition.component1()
            pastDeposits = partition.component2()
            hasImages = true
        }
    )

    val depositInstructions = Cache(
        executeRequest = { api.fetchDepositInstructions() },
        executeOnSuccess = { hasSeenInstructions = true }
    )

    //</editor-fold>

    var inquiryResponse: RemoteDepositInquiryResponse? = null

    /**
     * Unset until a history fetch succeeds or resetData() runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pendingDeposits: List<RemoteDepositHistoryRecord>
    lateinit var pastDeposits: List<RemoteDepositHistoryRecord>

    var hasImages = false

    var hasSeenInstructions = false

    var cameraLog = RemoteDepositCameraLog()

    fun clear() {
        depositInquiry.clearData()
        depositHistory.clearData()
        depositInstructions.clearData()
        resetData()
    }

    fun resetData() {
        inquiryResponse = null
        pendingDeposits = emptyList()
        pastDeposits = emptyList()
        cameraLog = RemoteDepositCameraLog()
        hasImages = false
        hasSeenInstructions = false
    }

}
