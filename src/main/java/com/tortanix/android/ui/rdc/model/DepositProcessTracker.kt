/*
 * Tracks one check deposit in progress through its steps. initNewDeposit starts a fresh
 * DepositInfoModel, and the store calls put JPEG bytes of each image into it while publishing the
 * Bitmaps through a state flow for the UI. The submit calls wrap an API request in a flow and
 * cache the wrapper in depositSubmission. The cached value is returned as is, so
 * resetDepositSubmission has to clear it before a different kind of submission is requested.
 */
package com.tortanix.android.ui.rdc.model

import android.graphics.Bitmap
import com.tortanix.android.networking.stores.deposit.DepositInfoAPI
import com.tortanix.android.networking.stores.deposit.DepositSubmission
import com.tortanix.android.networking.stores.deposit.model.request.RemoteDepositPreProcessRequest
import com.tortanix.android.networking.stores.deposit.model.request.RemoteDepositSubmitProcessedCheckRequest
import com.tortanix.android.networking.stores.deposit.model.response.RemoteDepositPreProcessResponse
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update

class DepositProcessTracker(val api: DepositInfoAPI) {
    internal var depositInfo = DepositInfoModel()
    var depositSubmission: DepositSubmission? = null
    internal var preProcessResponse: RemoteDepositPreProcessResponse? = null

    private val _state = MutableStateFlow(State())
    val state = _state.asStateFlow()

    data class State(
        val frontImage: Bitmap? = null,
        val backImage: Bitmap? = null
    )


    /**
     * The buffer is presized to the bitmap's uncompressed byte count, so the JPEG output at
     * quality 100 will usually fit without regrowing.
     */
    private fun Bitmap.toByteArray(): ByteArray {
        val outputStream = ByteArrayOutputStream(byteCount)
        compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        return outputStream.toByteArray()
    }


    /**
     * Only the model, the pre-process response and the submission are reset; the image state flow
     * keeps its previous bitmaps until new ones are stored.
     */
    fun initNewDeposit() {
        depositInfo = DepositInfoModel()
        preProcessResponse = null
        depositSubmission = null
    }

    fun resetDepositSubmission() {
        depositSubmission = null
    }

    /**
     * Keeps two copies: compressed bytes in the parcelable model for sending, and the Bitmap
     * itself in the state for display.
     */
    fun storeFrontImage(image: Bitmap) {
        depositInfo.checkFrontBytes = image.toByteArray()
        _state.update { it.copy(frontImage = image) }
    }

    fun storeBackImage(image: Bitmap) {
        depositInfo.checkBackBytes = image.toByteArray()
        _state.update { it.copy(backImage = image) }
    }


    /**
     * The flow builder is cold, so the API call runs only when the flow is collected, and again on
     * every collection. While a submission is cached, the request argument is ignored and the
     * existing wrapper is returned.
     */
    fun submitPreProcessDeposit(request: RemoteDepositPreProcessRequest): DepositSubmission.PreProcessDepositSubmission {
        return (depositSubmission ?: DepositSubmission.PreProcessDepositSubmission(
            flow {
                emit(
                    api.preProcessCheckDeposit(
                        request
                    )
                )
            }
        ).also { depositSubmission = it }) as DepositSubmission.PreProcessDepositSubmission
    }


    /**
     * Follows the same caching and cold-flow pattern as submitPreProcessDeposit.
     */
    fun submitProcessedDeposit(request: RemoteDepositSubmitProcessedCheckRequest): DepositSubmission.ProcessedDepositSubmission {
        return (depositSubmission ?: DepositSubmission.ProcessedDepositSubmission(
            flow {
                emit(
                    api.submitPreProcessedCheck(
                        request
                    )
                )
            }
        ).also { depositSubmission = it }) as DepositSubmission.ProcessedDepositSubmission
    }
}
