/*
 * Shows the user's secure message threads as a Compose screen inside a fragment, plus a
 * full-screen dialog for writing a new thread with a subject, a message and file attachments. All
 * screen state lives in LandeTorViewModel. `viewState` chooses between the placeholder, the error
 * overlay and the thread list. `threads` feeds the list, `dialogState` opens and closes the
 * composer, and `newSubject`, `newMessage` and `newAttachments` hold the draft. `onViewCreated`
 * starts the first fetch, while retry and pull-to-refresh go through `invalidateData`. Files
 * picked in the composer are read into upload requests and appended to `newAttachments`.
 */
package com.tortanix.android.ui.landetor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import landetor.Attachment
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.landetor.model.request.SecureMessageAttachmentUploadRequest
import com.tortanix.android.ui.landetor.model.LandeTorViewModel
import app.helpers.navigate
import app.helpers.showToast
import app.result.ResultState
import androidx.compose.ui.graphics.Color
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.AppThemeColors
import theme.setTortanixContent
import dates.DateFormats
import ui.components.DummyListLine
import ui.components.ListLine
import ui.components.TortanixOverlay
import ui.components.material.FullScreenDialog
import ui.components.material.drawOutlinedTextField
import ui.effects.AppPullRefreshIndicator
import utils.readFileFromUri

class LandeTorFragment : Fragment() {

    private val viewModel: LandeTorViewModel by viewModel()

    /**
     * The launcher is registered in a property initializer, which runs while the fragment is
     * constructed; AndroidX requires registration before the fragment is created, so it cannot
     * move into a click handler. Each returned URI is passed to `readFileFromUri` in turn. The
     * first lambda shows an error toast, and the last lambda copies the whole stream into memory
     * with `readBytes` and appends one upload request. Picking three files where one fails gives
     * one toast and two new attachments.
     */
    private val filePickerLauncher = registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        uris.forEach { uri ->
            val context = requireContext()
            readFileFromUri(uri, context, {
                showToast(translate("secureAttachments.upload.error"))
            }) { filename, _, data ->
                viewModel.newAttachments.add(SecureMessageAttachmentUploadRequest(filename, data.readBytes()))
            }
        }
    }

    /**
     * The cast throws if the host activity is not an AppCompatActivity. The `when` reads
     * `viewState` inside the composition and covers its three cases: Message shows placeholder
     * rows, Failure shows the error overlay with its error, and Idle shows the thread list.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as AppCompatActivity).supportActionBar?.title = translate("secureThreads.page.header")
        return ComposeView(requireContext()).apply {
            setTortanixContent {
                when (val viewState = viewModel.viewState) {
                    is ResultState.Message -> SecureMessagePlaceholder()
                    is ResultState.Failure -> SecureMessageErrorOverlay(viewState.error)
                    ResultState.Idle -> SecureMessageThreads()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, so the threads are fetched again each time the view is
        // rebuilt, not only on first launch.
        viewModel.fetchThreads()
    }

    // Placeholder rows shown while the threads are loading
    @Composable
    private fun SecureMessagePlaceholder() {
        Column {
            (1..10).forEach { _ ->
                DummyListLine(Modifier.padding(vertical = 8.dp), true)
            }
        }
    }

    /**
     * Retry first sets `viewState` back to Message, so the placeholder rows replace the error
     * overlay, and then asks the view model to reload.
     */
    @Composable
    private fun SecureMessageErrorOverlay(error: TortanixError?) {
        TortanixOverlay(error, onRetry = {
            viewModel.viewState = ResultState.Message()
            viewModel.invalidateData()
        })
    }

    /**
     * An empty thread list shows only a message overlay, without the pull-refresh wrapper. The
     * floating button and the composer dialog sit in the outer Box, so they stay available whether
     * or not any threads exist.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun SecureMessageThreads() {
        val context = LocalContext.current
        Box(modifier = Modifier.fillMaxSize()) {
            if (viewModel.threads.isEmpty()) {
                TortanixOverlay(message = translate("secureThreads.mobile.empty"))
            } else {
                val refreshing = viewModel.isRefreshing
                // The indicator's refreshing flag comes from `isRefreshing`, and a pull calls
                // `invalidateData`. The indicator stops showing only when the view model clears
                // that flag.
                val pullRefreshState = rememberPullRefreshState(refreshing, { viewModel.invalidateData() })
                Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
                    LazyColumn(
                        modifier = Modifier.fillMaxHeight(),
                        state = rememberLazyListState()
                    ) {
                        // Keying rows by thread id keeps each row's identity when the list is
                        // replaced after a refresh. Unread threads get the primary colour for
                        // their title, and read threads use Unspecified so the default text colour
                        // applies.
                        items(viewModel.threads, key = { it.id }) { thread ->
                            ListLine(
                                thread.subject,
                                Modifier.padding(vertical = 8.dp),
                                subtitle = thread.threadDate.format(DateFormats.dateTime),
                                titleColor = if (thread.isUnread) MaterialTheme.colors.primary else Color.Unspecified,
                                onClick = { navigate(MessageThreadDirections.actionToMessageThread(thread)) }
                            )
                        }
                    }
                    AppPullRefreshIndicator(viewModel.isRefreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
                }
            }

            // The draft is cleared before the dialog is opened, so a new compose never shows the
            // subject, message or attachments left from an earlier one.
            FloatingActionButton(
                onClick = {
                    viewModel.clearDialog()
                    viewModel.dialogState.check()
                },
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.BottomEnd),
                backgroundColor = MaterialTheme.colors.primary
            ) {
                Icon(Icons.Default.Add, contentDescription = null)
            }

            // Both the close and the send buttons are disabled while `isCreating` is true, so the
            // dialog cannot be dismissed or sent twice during a create. On failure, `createThread`
            // gets a callback that shows the error as a toast; on success it gets one that opens
            // the new thread.
            FullScreenDialog(
                state = viewModel.dialogState,
                onDismiss = { viewModel.dialogState.uncheck() },
                title = { Text(translate("ui.compose")) },
                navigationIcon = {
                    IconButton(
                        onClick = { viewModel.dialogState.uncheck() },
                        enabled = !viewModel.isCreating
                    ) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                },
                actions = {
                    IconButton(
                        onClick = {
                            viewModel.createThread({ context.showToast(it.toString()) }) { thread ->
                                navigate(MessageThreadDirections.actionToMessageThread(thread))
                                // Navigation happens before the dialog is unchecked, so a
                                // successful send leads straight to the new thread.
                                viewModel.dialogState.uncheck()
                            }
                        },
                        enabled = !viewModel.isCreating
                    ) {
                        Icon(Icons.Default.Send, contentDescription = null)
                    }
                }
            ) {
                Box(modifier = Modifier.fillMaxSize()) {
                    NewSecureThread()
                    // Box draws later children on top, so the loading overlay covers the form
                    // while a thread is being created.
                    if (viewModel.isCreating) {
                        TortanixOverlay(isLoading = true)
                    }
                }
            }
        }
    }

    @Composable
    private fun NewSecureThread() {
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // `isBlank` flags the subject as an error when it is empty or whitespace only, and the
            // Next action moves focus towards the message field.
            drawOutlinedTextField(
                value = viewModel.newSubject,
                onValueChange = { viewModel.newSubject = it },
                label = { Text(translate("secureAttachments.form.subject")) },
                isError = viewModel.newSubject.isBlank(),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    autoCorrect = true,
                    imeAction = ImeAction.Next
                ),
                singleLine = true
            )

            // The message field shows at most ten lines at a time and marks itself as an error
            // under the same blank rule as the subject.
            drawOutlinedTextField(
                value = viewModel.newMessage,
                onValueChange = { viewModel.newMessage = it },
                label = { Text(translate("ui.message")) },
                isError = viewModel.newMessage.isBlank(),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    autoCorrect = true,
                    imeAction = ImeAction.Default
                ),
                maxLines = 10
            )

            Button(
                onClick = { filePickerLauncher.launch(arrayOf("*/*")) },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(translate("secureAttachments.mobile.attach"))
            }

            LazyColumn(
                state = rememberLazyListState(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Lazy list keys must be unique, so two attachments with the same id in
                // `newAttachments` would break this list. The delete button removes that
                // attachment object from the draft list, which recomposes the list without it.
                items(viewModel.newAttachments, key = { it.id }) { attachment ->
                    Surface(color = AppThemeColors.attachmentBackground) {
                        Attachment(attachment.filename) {
                            IconButton(onClick = { viewModel.newAttachments.remove(attachment) }) {
                                Icon(Icons.Default.Delete, contentDescription = null)
                            }
                        }
                    }
                }
            }
        }
    }
}
