package landetor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Send
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

/**
 * Composable contents shared by the secure messaging screen.
 */
object LandeTorSingletons {
    /**
     * Icon of the new message button.
     */
    val NewMessageButtonContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = "Create new secure message"
        )
    }

    /**
     * Title of the new thread dialog.
     */
    val NewThreadTitleContent: @Composable () -> Unit = {
        Text(translate("secureThreads.modal.new.thread.title"))
    }

    /**
     * Icon of the new thread dialog close button.
     */
    val CloseDialogIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Close dialog"
        )
    }

    /**
     * Icon of the send message button.
     */
    val SendMessageIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Send,
            contentDescription = "Send secure message"
        )
    }

    /**
     * Label of the new message subject field.
     */
    val SubjectLabelContent: @Composable () -> Unit = {
        Text(translate("secureThreads.modal.new.thread.form.subject"))
    }

    /**
     * Label of the message field.
     */
    val MessageLabelContent: @Composable () -> Unit = {
        Text(translate("secureThreads.modal.new.thread.form.message"))
    }

    /**
     * Content of the upload button.
     */
    val UploadButtonContent: @Composable RowScope.() -> Unit = {
        Text(translate("secureAttachments.upload.button"))
    }

    /**
     * Icon of the remove attachment button.
     */
    val RemoveAttachmentIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Remove attachment"
        )
    }
}
