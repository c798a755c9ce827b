/*
 * Models a deposit submission as one of two sealed cases, each carrying a Flow of Try results that
 * fail with TortanixError. The pre-process case yields RemoteDepositPreProcessResponse and the
 * processed case yields RemoteDepositUploadResponse, so a when expression can cover both
 * exhaustively.
 */
package com.tortanix.android.networking.stores.deposit

import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.deposit.model.response.RemoteDepositPreProcessResponse
import com.tortanix.android.networking.stores.deposit.model.response.RemoteDepositUploadResponse
import kotlinx.coroutines.flow.Flow

sealed class DepositSubmission {
    class PreProcessDepositSubmission(val flo: Flow<Try<RemoteDepositPreProcessResponse, TortanixError>>) : DepositSubmission()
    class ProcessedDepositSubmission(val flo: Flow<Try<RemoteDepositUploadResponse, TortanixError>>) : DepositSubmission()
}
