/*
 * Holds the state of the secure-message thread screen and its new-thread dialog as Compose
 * observable state, so the UI recomposes when these fields change. fetchThreads reads the thread
 * list from the store and copies it into threads, while viewState and isRefreshing report the
 * outcome. invalidateData empties the store's thread data before fetching, which forces a reload.
 * createThread sends the dialog's subject, message and attachments through the API, then reloads
 * the store and reports back through the caller's callbacks.
 */
package com.tortanix.android.ui.landetor.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.ResultState
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.error.toState
import com.tortanix.android.networking.stores.landetor.LandeTorAPI
import com.tortanix.android.networking.stores.landetor.LandeTorStore
import com.tortanix.android.networking.stores.landetor.model.request.SecureMessageAttachmentUploadRequest
import com.tortanix.android.networking.stores.landetor.model.request.SecureMessageRequest
import com.tortanix.android.networking.stores.landetor.model.response.SecureMessageNewThreadResponse
import com.tortanix.android.networking.stores.landetor.model.response.SecureThread
import kotlinx.coroutines.launch
import ui.components.material.FullScreenDialogState

class LandeTorViewModel(private val api: LandeTorAPI, private val store: LandeTorStore) : ViewModel() {
    /**
     * Stays a Message state until the first fetch finishes, which sets Idle or an error state.
     */
    var viewState: ResultState by mutableStateOf(ResultState.Message())
    var isRefreshing: Boolean by mutableStateOf(value = false)
    var threads = mutableStateListOf<SecureThread>()

    // ** Dialog Operations **
    var dialogState = FullScreenDialogState(false)
    var isCreating by mutableStateOf(value = false)
    var newSubject by mutableStateOf(value = "")
    var newMessage by mutableStateOf(value = "")
    val newAttachments = mutableStateListOf<SecureMessageAttachmentUploadRequest>()

    /**
     * Resets only the draft fields; isCreating and dialogState keep their values.
     */
    fun clearDialog() {
        newSubject = ""
        newMessage = ""
        newAttachments.clear()
    }

    // ** API Calls**
    fun fetchThreads() = viewModelScope.launch {
        isRefreshing = true
        // Get data
        when (val result = store.threads.getData()) {
            is Try.Success -> {
                val response: List<SecureThread> = result.success.messageThreads
                // Clearing before addAll replaces the list, so repeated refreshes never duplicate
                // threads.
                threads.clear()
                threads.addAll(response)
                isRefreshing = false
                viewState = ResultState.Idle
            }
            is Try.Error -> {
                isRefreshing = false
                viewState = result.error.toState()
            }
        }

    }

    /**
     * clearData finishes before fetchThreads is called, so the fetch cannot return the old data;
     * the fetch runs as its own coroutine and is not awaited here.
     */
    fun invalidateData() = viewModelScope.launch {
        // Clear Data
        store.threads.clearData()

        // Reload
        fetchThreads()
    }

    fun createThread(onError: (TortanixError) -> Unit, onCreate: (SecureThread) -> Unit) = viewModelScope.launch {
        isCreating = true
        val subject = newSubject
        val message = newMessage
        // Subject and message are read once here, so edits made during the network call do not
        // change this request.
        val request = SecureMessageRequest(message, subject, newAttachments)
        when (val result = api.newThread(request)) {
            is Try.Success -> {
                val response: SecureMessageNewThreadResponse = result.success
                // Reload cache
                when (val cacheResult = store.threads.clearAndGetData()) {
                    is Try.Success -> {
                        isCreating = false
                        // Callback
                        onCreate(response.thread)
                    }
                    is Try.Error -> {
                        // The thread was already created on the server, yet onCreate is not called
                        // and the error goes to viewState instead of onError.
                        isCreating = false
                        viewState = cacheResult.error.toState()
                    }
                }
            }
            is Try.Error -> {
                isCreating = false
                onError(result.error)
            }
        }
    }
}
