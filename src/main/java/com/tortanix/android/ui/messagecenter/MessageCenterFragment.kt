/*
 * Shows the message center as a Compose screen hosted in a fragment. onCreateView sets the action
 * bar title and picks one of three views from view-model state: a loading skeleton, an error
 * overlay, or the message list. onViewCreated then asks the view model to refresh. The list groups
 * messages by level and gives each group a sticky header followed by one row per message. Tapping
 * a row navigates to a destination for that message kind, and retry from the error overlay
 * invalidates the data and turns the placeholder back on.
 */
package com.tortanix.android.ui.messagecenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.helpers.navigate
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.messagecenter.model.response.MessageCenterMessage
import com.tortanix.android.networking.stores.messagecenter.model.response.MessageLevel
import com.tortanix.android.ui.messagecenter.model.MessageCenterViewModel
import components.headers.DummyThinHeader
import components.headers.ThinHeader
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.setTortanixContent
import ui.components.DummyListLine
import ui.components.ListLine
import ui.components.TortanixOverlay

class MessageCenterFragment : Fragment() {
    // region fields

    private val viewModel: MessageCenterViewModel by viewModel()

    // endregion fields

    // region overrides

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.title = translate("messagecenter.title")
        // Order matters here: the placeholder flag is checked before the error, so while
        // showPlaceholder is true an error is not displayed.
        return ComposeView(requireContext()).apply {
            setTortanixContent {
                when {
                    viewModel.showPlaceholder -> showPlaceholder()
                    viewModel.error != null -> showErrorOverlay(viewModel.error!!)
                    else -> showMessageCenter()
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time a view is created, so a fragment whose view is rebuilt loads its messages
        // again.
        viewModel.refreshMessages()
    }

    // endregion overrides

    // region functions

    //region rendering

    @Composable
    private fun showMessageCenter() {
        val messages = viewModel.messages

        // An empty list shows the no-data overlay instead of a blank LazyColumn.
        if (messages.isEmpty()) {
            TortanixOverlay(message = translate(key = "messagecenter.nodata"))
        } else {
            LazyColumn(
                state = rememberLazyListState(),
                content = {
                    populateLazyColumn(messages = messages, lazyListScope = this)
                }
            )
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    private fun populateLazyColumn(messages: List<MessageCenterMessage>, lazyListScope: LazyListScope) {
        // Buckets messages by level and keeps their arrival order inside each bucket. For example,
        // [info A, alert B, info C] becomes ALERT: [B] and INFO: [A, C].
        val renderLevel = mutableMapOf<MessageLevel, MutableList<MessageCenterMessage>>()
        messages.forEach {
            val thisList = renderLevel.getOrPut(it.level, { mutableListOf() })
            thisList.add(it)
        }

        // The comparator swaps its arguments, so groups come out in reverse of MessageLevel's
        // natural order. If ALERT compares greater than INFO, the ALERT group is drawn first.
        renderLevel.toSortedMap { o1, o2 -> o2.compareTo(o1) }.forEach { level ->
            lazyListScope.apply {
                stickyHeader {
                    // Any level other than ALERT or WARNING falls through to the info title.
                    val headerText = when (level.key) {
                        MessageLevel.ALERT -> translate(key = "message.center.alert.title")
                        MessageLevel.WARNING -> translate(key = "message.center.warning.title")
                        else -> translate(key = "message.center.info.title")
                    }
                    ThinHeader(text = headerText)
                }

                // Rows are keyed by guid so they keep their identity across recompositions.
                // Compose rejects duplicate keys within one LazyColumn, so two messages sharing a
                // guid would fail here.
                items(
                    count = level.value.size,
                    key = { level.value[it].guid },
                    contentType = { null }
                ) {
                    composeMessage(message = level.value[it])
                }
            }
        }
    }

    @Composable
    private fun composeMessage(message: MessageCenterMessage) {
        // Five subtypes get a row, and the InvalidLogins row has no click action. A message of any
        // other subtype draws nothing, yet it still counts toward its group's items and its group
        // header is still shown.
        when (message) {
            is MessageCenterMessage.Broadcast -> {
                ListLine(
                    text = message.title,
                    backgroundColor = message.level.composeColor,
                    onClick = { showBroadcastDialog(fragment = this@MessageCenterFragment, message = message) }
                )
            }
            is MessageCenterMessage.InvalidLogins -> {
                ListLine(
                    text = translate("message.center.invalid.login.attempts.title", message.invalidLogins),
                    backgroundColor = message.level.composeColor
                )
            }
            is MessageCenterMessage.LoanDue -> {
                ListLine(
                    text = translate(key = "message.center.loans.upcoming.title"),
                    backgroundColor = message.level.composeColor,
                    onClick = { showLoanDueDialog(fragment = this@MessageCenterFragment, message = message) }
                )
            }
            is MessageCenterMessage.LoanPastDue -> {
                ListLine(
                    text = translate(key = "message.center.loans.past.due.title"),
                    backgroundColor = message.level.composeColor,
                    onClick = { showLoanPastDueDialog(fragment = this@MessageCenterFragment, message = message) }
                )
            }
            is MessageCenterMessage.SecureMessage -> {
                ListLine(
                    text = translate(key = "message.center.secure.message.title"),
                    backgroundColor = message.level.composeColor,
                    onClick = { showSecureMessageDialog(fragment = this@MessageCenterFragment) }
                )
            }
            else -> {}
        }
    }

    @Composable
    private fun showErrorOverlay(error: TortanixError) {
        TortanixOverlay(
            error = error,
            onRetry = { retryLoad(fragment = this@MessageCenterFragment) }
        )
    }

    @Composable
    private fun showPlaceholder() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Builds the skeleton from three blocks, each one dummy header followed by five dummy
            // rows.
            repeat(3) {
                DummyThinHeader()
                repeat(5) { DummyListLine() }
            }
        }
    }

    //endregion rendering

    private fun showBroadcastDialog(fragment: MessageCenterFragment, message: MessageCenterMessage) {
        // The cast throws ClassCastException for any other subtype. composeMessage only calls this
        // from its Broadcast branch.
        val castedMessage = message as MessageCenterMessage.Broadcast
        fragment.navigate(
            action = MessageCenterDirections.actionToBroadcastMessage(castedMessage.title, castedMessage.body)
        )
    }

    private fun showLoanDueDialog(fragment: MessageCenterFragment, message: MessageCenterMessage) {
        val castedMessage = message as MessageCenterMessage.LoanDue
        // false marks the loans as upcoming; the past-due path passes true to the same action.
        fragment.navigate(
            action = MessageCenterDirections.actionToLoanMessage(false, castedMessage.loans.toTypedArray())
        )
    }

    private fun showLoanPastDueDialog(fragment: MessageCenterFragment, message: MessageCenterMessage) {
        // Same cast rule as above: only the LoanPastDue branch of composeMessage calls this.
        val castedMessage = message as MessageCenterMessage.LoanPastDue
        fragment.navigate(
            action = MessageCenterDirections.actionToLoanMessage(true, castedMessage.loans.toTypedArray())
        )
    }

    private fun showSecureMessageDialog(fragment: MessageCenterFragment) {
        // Navigates without passing any message data.
        fragment.navigate(MessageCenterDirections.actionToLandeTor())
    }

    private fun retryLoad(fragment: MessageCenterFragment) {
        // Invalidating comes first, then the placeholder flag is set so that onCreateView's when
        // shows the skeleton instead of the error overlay. Nothing here calls refreshMessages.
        fragment.viewModel.invalidateData()
        fragment.viewModel.showPlaceholder = true
    }

    // endregion functions
}
