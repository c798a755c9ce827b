/*
 * Loads message-center messages from the store into Compose-observable state for the UI, and marks
 * every loaded message as dismissed both locally and through the API. invalidateData clears the
 * store and the error, then calls refreshMessages. refreshMessages reads the store's data and ends
 * loading in either case: success replaces the list, while failure records the error and keeps the
 * old list.
 */
package com.tortanix.android.ui.messagecenter.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.messagecenter.MessageCenterAPI
import com.tortanix.android.networking.stores.messagecenter.MessageCenterStore
import com.tortanix.android.networking.stores.messagecenter.model.response.MessageCenterMessage

import kotlinx.coroutines.launch

class MessageCenterViewModel(
    private val store: MessageCenterStore,
    internal val api: MessageCenterAPI
) : ViewModel() {

    var error by mutableStateOf<TortanixError?>(null)
        private set
    var isRefreshing by mutableStateOf(false)
    var showPlaceholder by mutableStateOf(true)
    var messages: SnapshotStateList<MessageCenterMessage> = mutableStateListOf()

    /**
     * The local flag is set before the API call, so it stays set even if the call fails. Each call
     * runs in its own coroutine, and nothing waits for it.
     */
    private fun dismissMessage(messageCenterMessage: MessageCenterMessage) = viewModelScope.launch {
        messageCenterMessage.initiallyDismissed = true
        api.dismiss(messageCenterMessage.guid)
    }

    fun invalidateData() {
        viewModelScope.launch {
            // Clearing, resetting the error and refreshing run in order in one coroutine, so the
            // refresh starts only after clear returns.
            store.clear()
            error = null
            refreshMessages()
        }
    }

    fun refreshMessages() = viewModelScope.launch {
        when (val messagesResponseTry = store.messages.getData()) {
            is Try.Success -> {
                val list = messagesResponseTry.success
                // Every fetched message is dismissed as soon as it loads. For example, three
                // messages start three dismiss coroutines that run alongside the rest of this
                // block.
                list.forEach { dismissMessage(it) }
                // A new snapshot list built from the fetched items replaces the property instead
                // of the old list being changed in place.
                messages = mutableStateListOf(*list.toTypedArray())
                error = null
                isRefreshing = false
                showPlaceholder = false
            }
            is Try.Error -> {
                // Only the error, refreshing and placeholder fields change here, so the previously
                // shown messages stay in place.
                error = messagesResponseTry.error
                isRefreshing = false
                showPlaceholder = false
            }
        }
    }
}
