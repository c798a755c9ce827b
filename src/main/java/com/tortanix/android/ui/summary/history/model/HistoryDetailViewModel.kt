/*
 * Loads the deposit detail for a history record once and keeps it in depositDetail. It also
 * fetches a check image by URL from the image store's cache, writes the bytes to a file under the
 * app cache directory, and gives the caller a FileProvider content Uri. Both methods run in
 * viewModelScope. Each sets viewState to a Message while it works and back to Idle on every
 * outcome.
 */
package com.tortanix.android.ui.summary.history.model

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.ResultState
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.checkimage.CheckImageStore
import com.tortanix.android.networking.stores.history.AccountHistoryAPI
import com.tortanix.android.networking.stores.history.model.HistoryDepositDetail
import com.tortanix.android.networking.stores.history.model.request.HistoryDepositDetailRequest
import com.tortanix.android.networking.stores.history.model.response.HistoryRecord
import java.io.File
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject

class HistoryDetailViewModel internal constructor(
	private val api: AccountHistoryAPI,
	private val imageStore: CheckImageStore,
) : ViewModel() {

	var viewState by mutableStateOf<ResultState>(ResultState.Message())
	var depositDetail by mutableStateOf<HistoryDepositDetail?>(null)

	fun fetchDepositDetails(
		suffix: String,
		record: HistoryRecord,
	) = viewModelScope.launch {
		// Once a detail has loaded, later calls return without a request, even when they pass a
		// different record.
		if (depositDetail != null) return@launch
		viewState = ResultState.Message()
		when (val result = api.historyDepositDetails(HistoryDepositDetailRequest(suffix, record))) {
			is Try.Success -> {
				depositDetail = result.success.details
				viewState = ResultState.Idle
			}
			is Try.Error -> {
				// depositDetail stays null on error, so the next call tries the request again.
				viewState = ResultState.Idle
			}
		}
	}

	fun fetchCheckImage(
		url: String,
		onSuccess: (Uri) -> Unit,
		onError: (TortanixError) -> Unit,
	) = viewModelScope.launch {
		// The screen shows this translated message until the image fetch ends.
		viewState = ResultState.Message(translate("mobile.rdc.history-detail.retrieving-check-image"))

		// A null result goes to the last branch, which resets viewState but calls neither
		// onSuccess nor onError.
		when (val result = imageStore.imageCache.getData(url)) {
			is Try.Success -> {
				val data = result.success
				val context: Context by inject(Context::class.java)
				// Write the image into the cache directory so it can be shared through the FileProvider
				val cachePath = File(context.cacheDir, "rdc")
				if (!cachePath.exists()) {
					cachePath.mkdirs()
				}
				// The file name is fixed, so each fetch overwrites the last image, and a Uri
				// handed out earlier then reads the new bytes.
				val file = File(cachePath, "rdc-history.png")
				file.outputStream().use {
					it.write(data)
				}

				val uri = FileProvider.getUriForFile(context, "com.example.banking.provider", file)
				viewState = ResultState.Idle
				// viewState returns to Idle before the callback runs, so the caller sees the
				// finished state.
				onSuccess(uri)
			}
			is Try.Error -> {
				val error = result.error
				viewState = ResultState.Idle
				onError(error)
			}
			null -> {
				viewState = ResultState.Idle
			}
		}
	}
}
