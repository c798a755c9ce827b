/*
 * Shows one secure message thread in Compose, from a fragment whose view model is created for the
 * thread in its navigation arguments. onCreateView sets the toolbar title, adds the menu and
 * stacks the thread content, the optional speed dial and the permission dialog in a Box.
 * onViewCreated loads the thread once and then polls while resumed. File and camera picks become
 * attachment upload requests handed to the view model, with errors shown as toasts. State shared
 * between the menu, the dialogs and the composables lives on the view model: showingRationale,
 * attachmentDialogState and newMessage.
 */
package com.tortanix.android.ui.landetor

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.helpers.showToast
import com.tortanix.android.config.app.translate
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.stores.landetor.model.request.SecureMessageAttachmentUploadRequest
import com.tortanix.android.networking.stores.landetor.model.response.SecureMessage
import com.tortanix.android.ui.landetor.model.LandeTorThreadViewModel
import dates.DateFormats
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import landetor.Attachment
import landetor.LandeTorThreadComposables
import landetor.LandeTorThreadFragmentArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import theme.setTortanixContent
import ui.components.material.FullScreenDialog
import ui.components.material.SpeedDial
import utils.readFileFromUri
import java.io.ByteArrayOutputStream
import java.time.format.DateTimeFormatter

/**
 * One secure-messaging thread: its messages (newest at the bottom), a reply field, the thread's
 * attachments and, when the config enables attachments, a speed dial to add a file or a photo.
 */
class LandeTorThreadFragment : Fragment() {

    /**
     * Read lazily from the fragment's arguments on first access.
     */
    private val args: LandeTorThreadFragmentArgs by navArgs()
    private val config: TortanixConfig by inject()
    /**
     * The thread from the arguments is handed to the view model's Koin definition, so the instance
     * is built for this thread and reused while the fragment's view model store lives.
     */
    private val threadViewModel: LandeTorThreadViewModel by viewModel { parametersOf(args.thread) }

    /**
     * A getter, so each use reads the config flag afresh when the menu or the content is built.
     */
    private val attachmentsEnabled: Boolean
        get() = config.public.features.landeTor.attachmentsEnabled

    /**
     * Public access to the same instance for code given this fragment, such as the content objects
     * built in onCreateView and renderMessageThreadContent.
     */
    fun getViewModel(): LandeTorThreadViewModel = threadViewModel

    /**
     * The launchers are registered as property initializers because registration must happen
     * before the fragment is created. A cancelled pick gives an empty URI list, so
     * uploadAttachments is then called with no requests.
     */
    private val filePickerLauncher = registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        val requests = mutableListOf<SecureMessageAttachmentUploadRequest>()
        // A file that fails to read shows a toast; the success callback adds its name and its
        // whole content, read into memory as bytes.
        uris.forEach { uri ->
            readFileFromUri(uri, requireContext(), { showToast(translate("secureAttachments.upload.error")) }) { filename, _, data ->
                requests.add(SecureMessageAttachmentUploadRequest(filename, data.readBytes()))
            }
        }
        // All requests go in one call after the loop, and an upload error is shown as a toast of
        // its text.
        threadViewModel.uploadAttachments(requests) { showToast(it.toString()) }
    }

    /**
     * The preview result is null when the user backs out, so nothing is uploaded.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        if (bitmap == null) return@registerForActivityResult
        // Compressed to JPEG at quality 90 of 100 into an in-memory buffer.
        val bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        // Named from the device's local time to the second, as IMG_ followed by year, month, day,
        // underscore, hour, minute, second and .jpg, so two photos taken in the same second share
        // a name.
        val filename = "IMG_" + java.time.LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss")) + ".jpg"
        threadViewModel.uploadAttachments(listOf(SecureMessageAttachmentUploadRequest(filename, bytes))) { showToast(it.toString()) }
    }

    /**
     * TakePicturePreview takes no input, hence null. On denial, setting showingRationale makes
     * onCreateView's content show renderPermissionRationale.
     */
    private val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) cameraLauncher.launch(null) else threadViewModel.showingRationale = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as AppCompatActivity).supportActionBar?.title = args.thread.subject
        // Tied to the view's lifecycle at RESUMED, so the items appear only while the view is
        // resumed, and the provider is removed with the view rather than added again on each
        // recreation.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
        return ComposeView(requireContext()).apply {
            setTortanixContent {
                Box(modifier = Modifier.fillMaxSize()) {
                    // Builds a ThreadStateContent for this fragment and calls it at once.
                    ThreadStateContent(this@LandeTorThreadFragment, Modifier.fillMaxWidth())()
                    // Later Box children draw on top, so the speed dial floats over the thread and
                    // the dialog over both.
                    if (attachmentsEnabled) renderSpeedDial()
                    if (threadViewModel.showingRationale) renderPermissionRationale()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once per view creation, while the loop below only fetches after a full period.
        threadViewModel.refreshThread()
        // New messages are polled while the thread is on screen.
        viewLifecycleOwner.lifecycleScope.launch {
            // The block is cancelled when the view drops below RESUMED and restarts on resume,
            // which is how the endless loop ends; each restart waits a full RefreshPeriod before
            // fetching.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                while (true) {
                    delay(LandeTorThreadViewModel.RefreshPeriod)
                    threadViewModel.fetchLatestMessages()
                }
            }
        }
    }

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            if (attachmentsEnabled) {
                menu.add(Menu.NONE, MENU_ATTACHMENTS, Menu.NONE, translate("secureAttachments.title"))
            }
            menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, "Delete")
        }

        // Returning false for other ids lets other menu handlers take them.
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
            MENU_ATTACHMENTS -> {
                // check() sets the state that renderSecureAttachments hands to FullScreenDialog,
                // and both of that dialog's close paths call uncheck().
                threadViewModel.attachmentDialogState.check()
                true
            }
            MENU_DELETE -> {
                // The first callback toasts a failure's text; the trailing one leaves the deleted
                // thread by popping this fragment off the back stack.
                threadViewModel.deleteThread({ showToast(it.toString()) }) { findNavController().popBackStack() }
                true
            }
            else -> false
        }
    }

    @Composable
    fun renderMessageThreadContent() {
        val messages = threadViewModel.messages
        Column(modifier = Modifier.fillMaxSize()) {
            // Messages are kept newest first, so a reversed layout shows the newest at the bottom.
            LazyColumn(modifier = Modifier.weight(1f), reverseLayout = true) {
                // In a reversed list the first item is drawn at the bottom, so this spacer sits
                // below the newest message, and only when attachments are on.
                if (attachmentsEnabled) item(content = LandeTorThreadComposables.spacerItemLambda)
                // Keys are message ids, and Compose's lazy lists reject duplicate keys, so ids
                // must be unique within the list.
                items(messages.size, key = { messages[it].id }, itemContent = SecureMessageItemContent(messages, this@LandeTorThreadFragment))
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Bound to newMessage on the view model; it grows up to five lines and takes the
                // width the send button leaves.
                OutlinedTextField(
                    value = threadViewModel.newMessage,
                    onValueChange = { threadViewModel.newMessage = it },
                    modifier = Modifier.weight(1f),
                    maxLines = 5
                )
                // Sends with no argument, unlike the retry in renderMessageBubbleContent, which
                // passes the failed message.
                FloatingActionButton(
                    onClick = { threadViewModel.sendMessage() },
                    backgroundColor = MaterialTheme.colors.primary,
                    content = LandeTorThreadComposables.paperPlaneIconLambda
                )
            }
        }
    }

    @Composable
    fun renderMessageBubbleContent(message: SecureMessage) {
        // Messages sent to the user sit on the left, the user's own on the right.
        val fromUser = !message.toYou
        // Full width so the End or Start alignment can push the bubble to one side.
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalAlignment = if (fromUser) Alignment.End else Alignment.Start
        ) {
            Surface(
                shape = RoundedCornerShape(12.dp),
                color = when {
                    // A failed send takes the error colour even for the user's own message,
                    // because this case is checked first.
                    message.failedToSend -> MaterialTheme.colors.error
                    fromUser -> MaterialTheme.colors.primary
                    else -> MaterialTheme.colors.surface
                },
                elevation = 1.dp,
                modifier = Modifier
                    .widthIn(max = 320.dp)
                    .alpha(if (message.isSending) 0.5f else 1f)
                    .clickable {
                        // A failed message is sent again; any other toggles its timestamp.
                        if (message.failedToSend) threadViewModel.sendMessage(message)
                        else message.showTimestamp = !message.showTimestamp
                    }
            ) {
                Text(text = message.message, modifier = Modifier.padding(12.dp))
            }
            if (message.showTimestamp) {
                // Empty parts are dropped before joining, so an empty sender gives just the date,
                // with no dangling separator.
                Text(text = listOf(message.from, message.date.format(DateFormats.dateTime)).filter { it.isNotEmpty() }.joinToString(" - "))
            }
        }
    }

    /**
     * The modifier reaches only the list inside the dialog.
     */
    @Composable
    fun renderSecureAttachments(modifier: Modifier) {
        FullScreenDialog(
            state = threadViewModel.attachmentDialogState,
            onDismiss = { threadViewModel.attachmentDialogState.uncheck() },
            title = LandeTorThreadComposables.secureAttachmentsTitleLambda,
            navigationIcon = {
                IconButton(onClick = { threadViewModel.attachmentDialogState.uncheck() }, content = LandeTorThreadComposables.closeIconLambda)
            }
        ) {
            LazyColumn(modifier = modifier) {
                items(threadViewModel.attachments, key = { it.id }) { attachment ->
                    Attachment(attachment.filename, attachment.timestamp.format(DateFormats.dateTime)) {
                        // Deleting is disabled while the view model is refreshing, and a failure
                        // is shown as a toast.
                        IconButton(
                            onClick = { threadViewModel.deleteAttachment(attachment) { showToast(it.toString()) } },
                            enabled = !threadViewModel.isRefreshing,
                            content = LandeTorThreadComposables.removeAttachmentIconLambda
                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun renderSpeedDial() {
        // Local remembered state, so the dial starts closed each time it enters composition.
        var expanded by remember { mutableStateOf(false) }
        // The file action accepts any MIME type; the camera action asks for the permission first
        // and opens the camera only once it is granted.
        SpeedDial(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            actions = {
                speedDialAction(onClick = { filePickerLauncher.launch(arrayOf("*/*")) }, content = LandeTorThreadComposables.fileIconLambda)
                speedDialAction(onClick = { cameraPermissionLauncher.launch(Manifest.permission.CAMERA) }, content = LandeTorThreadComposables.cameraIconLambda)
            },
            modifier = Modifier.padding(end = 16.dp, bottom = 80.dp)
        ) {
            FloatingActionButton(
                onClick = { expanded = !expanded },
                backgroundColor = MaterialTheme.colors.primary,
                content = LandeTorThreadComposables.circlePlusIconLambda
            )
        }
    }

    /**
     * Shown after a camera permission denial; every button and an outside dismissal clear
     * showingRationale.
     */
    @Composable
    private fun renderPermissionRationale() {
        // Settings opens this app's own details page, built from a package URI of its package
        // name, where the permission can be granted.
        AlertDialog(
            onDismissRequest = { threadViewModel.showingRationale = false },
            title = LandeTorThreadComposables.permissionsTitleLambda,
            text = LandeTorThreadComposables.permissionsRationaleLambda,
            confirmButton = {
                TextButton(onClick = {
                    threadViewModel.showingRationale = false
                    startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null))
                    )
                }, content = LandeTorThreadComposables.settingsButtonLambda)
            },
            dismissButton = {
                TextButton(onClick = { threadViewModel.showingRationale = false }, content = LandeTorThreadComposables.okButtonLambda)
            }
        )
    }

    /**
     * Distinct ids let onMenuItemSelected tell the two items apart.
     */
    private companion object {
        const val MENU_ATTACHMENTS = 1
        const val MENU_DELETE = 2
    }
}
