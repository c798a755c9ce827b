/*
 * Drives one secure thread's screen: it loads the thread's messages and attachments, merges newly
 * fetched messages, sends replies with an immediate local copy, and deletes the thread or uploads
 * and deletes attachments. Every operation runs in viewModelScope and returns its Job. The
 * messages list is kept newest first, and its first locallySentMessages entries are local copies
 * that fetchLatestMessages replaces with server copies. refreshThread resets that count and
 * latestMessageId, which fetchLatestMessages passes to the API as its starting point.
 */
package com.tortanix.android.ui.landetor.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tortanix.android.networking.Try
import com.tortanix.android.networking.caching.LandeTorThreadKey
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.error.toState
import com.tortanix.android.networking.stores.landetor.LandeTorAPI
import com.tortanix.android.networking.stores.landetor.LandeTorStore
import com.tortanix.android.networking.stores.landetor.model.request.SecureMessageAttachmentDeleteRequest
import com.tortanix.android.networking.stores.landetor.model.request.SecureMessageAttachmentUploadRequest
import com.tortanix.android.networking.stores.landetor.model.request.SecureMessageReplyRequest
import com.tortanix.android.networking.stores.landetor.model.response.SecureMessage
import com.tortanix.android.networking.stores.landetor.model.response.SecureMessageAttachment
import com.tortanix.android.networking.stores.landetor.model.response.SecureThread

import app.result.ResultState

import java.time.LocalDateTime
import java.util.Timer
import java.util.UUID

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import logcat.logcat

import ui.components.material.FullScreenDialogState
import ui.components.material.SpeedDialAction

/**
 *  Handles the communication logic for an individual thread
 */
class LandeTorThreadViewModel(
    private val api: LandeTorAPI,
    private val store: LandeTorStore,
    val thread: SecureThread
) : ViewModel() {

    /**
     * These are messages that _this_ user has sent,
     * making it easier to determine where to _not_ insert server responses
     */
    private var locallySentMessages = 0

    // View state
    var viewState: ResultState by mutableStateOf(ResultState.Message())
    /**
     * Set true while attachments are uploaded or deleted, and cleared when the follow-up
     * refreshThread job completes or the request fails.
     */
    var isRefreshing: Boolean by mutableStateOf(false)
    var attachmentDialogState = FullScreenDialogState(false)
    var showingRationale: Boolean by mutableStateOf(false)

    // Data state
    var newMessage: String by mutableStateOf("")
    /**
     * Sorted newest first, so index 0 is the latest message; local copies are inserted at that
     * head.
     */
    var messages: SnapshotStateList<SecureMessage> = mutableStateListOf()
    var attachments: SnapshotStateList<SecureMessageAttachment> = mutableStateListOf()
    var speedDialActions: SnapshotStateList<SpeedDialAction> = mutableStateListOf()
    var hasAddOptions: Boolean by mutableStateOf(false)

    // Refresh
    val refreshTimer: Timer = Timer("MessageRefreshTimer")
    var nextScheduledRefresh: Long = Long.MAX_VALUE;

    /**
     * Id of the newest server message, sent to fetchNewMessages; it is recomputed before failed
     * local copies are put back at the head, so a local UUID never becomes this value.
     */
    private var latestMessageId: String = ""

    companion object {
        val RefreshPeriod: Duration = 1.minutes
    }

    /**
     * Cancelling the timer discards its scheduled tasks when the ViewModel is destroyed.
     */
    override fun onCleared() {
        refreshTimer.cancel()
        super.onCleared()
    }

    fun refreshThread(): Job = viewModelScope.launch {
        viewState = ResultState.Message()

        when(val result = store.thread.refreshAndGetData(LandeTorThreadKey(thread.id))) {
            is Try.Success -> {
                val threadResponse = result.success
                // Both lists are replaced with new state lists: messages newest first, attachments
                // oldest first by timestamp.
                messages = threadResponse.messages.sortedByDescending {
                    it.date
                }.toMutableStateList()
                attachments = threadResponse.attachments.sortedBy {
                    it.timestamp
                }.toMutableStateList()

                latestMessageId = messages.firstOrNull()?.id ?: ""
                // A freshly loaded server list holds no local copies, so the head count restarts
                // at zero.
                locallySentMessages = 0

                viewState = ResultState.Idle
            }

            is Try.Error -> {
                viewState = result.error.toState()
            }
            null -> {}
        }
    }

    fun fetchLatestMessages(): Job = viewModelScope.launch {
        val result = api.fetchNewMessages(thread.id, latestMessageId)

        when(result) {
            is Try.Success -> {
                val messagesResponse = result.success

                var failedMessages = emptyList<SecureMessage>()
                // A server refresh flag clears the whole list, dropping every local copy, failed
                // ones included.
                if(messagesResponse.refresh) {
                    messages.clear()
                } else if (locallySentMessages > 0) {
                    // Failed sends among the local copies are kept so they can still be retried.
                    failedMessages = messages.take(locallySentMessages).filter { it.failedToSend }
                    // The end index is exclusive, so this removes exactly the first
                    // locallySentMessages entries.
                    messages.removeRange(0, locallySentMessages)
                }

                logcat { "Fetched ${messagesResponse.messages.size} new message(s)" }
                // Fetched messages are sorted newest first and placed before the remaining older
                // ones, keeping the whole list in descending order.
                messages.addAll(0, messagesResponse.messages.sortedByDescending { it.date })

                latestMessageId = messages.firstOrNull()?.id ?: ""

                // Failed sends go back at the head as the only local copies, so the count restarts
                // from them for the next fetch.
                messages.addAll(0, failedMessages)
                locallySentMessages = failedMessages.size
            }

            is Try.Error -> {
                // On error the list and counters stay unchanged.
                isRefreshing = false
            }
        }
    }

    fun deleteThread(onError: (TortanixError) -> Unit, onSuccess: () -> Unit): Job = viewModelScope.launch {
        viewState = ResultState.Message()

        when (val result = api.deleteThread(thread.id)) {
            is Try.Success -> {
                result.success

                // Clears the cached thread list so it is reloaded without the deleted thread.
                store.threads.clearAndGetData()
                onSuccess()
            }

            is Try.Error -> {
                onError(result.error)
                // Only the error path returns viewState to Idle; on success the caller's onSuccess
                // handles leaving the screen.
                viewState = ResultState.Idle
            }
        }
    }

    /**
     * With no argument it sends newMessage as a new message; with a message it retries that
     * existing entry.
     */
    fun sendMessage(message: SecureMessage? = null): Job = viewModelScope.launch {
        if(message == null && newMessage.isEmpty()) return@launch

        val sentMessage = message ?: SecureMessage(
            id = UUID.randomUUID().toString(),
            message = newMessage,
            from = "",
            date = LocalDateTime.now()
        )

        sentMessage.isSending = true

        // Only new messages are inserted and counted, because a retried message is already in the
        // list.
        if (message == null) {
            messages.add(0, sentMessage)
            newMessage = ""
            locallySentMessages++
        } else {
            message.failedToSend = false
        }

        val request = SecureMessageReplyRequest(sentMessage.message)
        // The reply body is only the text, and the local copy stays in the list until the next
        // fetch replaces it.
        when(api.sendReply(thread.id, request)) {
            is Try.Success -> {
                sentMessage.isSending = false
            }

            is Try.Error -> {
                sentMessage.failedToSend = true
                // A failed copy is flagged but kept, so sendMessage(message) can retry it.
                sentMessage.showTimestamp = false
                sentMessage.isSending = false
            }
        }
    }

    fun deleteAttachment(
        attachment: SecureMessageAttachment,
        onError: (TortanixError) -> Unit
    ): Job = viewModelScope.launch {
        isRefreshing = true
        val request = SecureMessageAttachmentDeleteRequest(attachment.filename)
        when (val result = api.deleteAttachment(thread.id, request)) {
            is Try.Success -> {
                result.success
                // Clears isRefreshing only after the reload job finishes, so the indicator spans
                // both the delete and the reload.
                refreshThread().invokeOnCompletion {
                    isRefreshing = false
                }
            }

            is Try.Error -> {
                onError(result.error)
                isRefreshing = false
            }
        }
    }

    fun uploadAttachments(
        attachments: List<SecureMessageAttachmentUploadRequest>,
        onError: (TortanixError) -> Unit
    ): Job = viewModelScope.launch {
        if(attachments.isEmpty()) return@launch

        isRefreshing = true

        // Uploads run one after another; the first error stops the loop, and earlier uploads stay
        // on the server with no refresh.
        for(attachment in attachments) {
            val result = api.uploadAttachment(thread.id, attachment)

            when(result) {
                is Try.Success -> {
                    result.success
                    // Upload next attachment
                }

                is Try.Error -> {
                    onError(result.error)
                    isRefreshing = false

                    return@launch
                }
            }
        }

        // The thread is reloaded once, after all uploads succeed, so the new attachments appear.
        refreshThread().invokeOnCompletion {
            isRefreshing = false
        }
    }
}
