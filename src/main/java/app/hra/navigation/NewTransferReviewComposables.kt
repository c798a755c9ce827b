package app.hra.navigation

import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate
import androidx.compose.material.Text
import androidx.compose.foundation.layout.RowScope

/**
 * View disclaimer for beyond transfer.
 */
object ViewDisclosureButton {
    /**
     * Declared as a RowScope member extension, so it can only be called with a RowScope receiver,
     * such as inside a Row content lambda.
     */
    @Composable
    fun RowScope.render() {
        Text(
            text = translate("transfers.beyond.confirm.viewdisclosure")
        )
    }
}

/**
 * Ach disclosure button.
 */
object AchDisclosureButton {
    @Composable
    fun RowScope.render() {
        Text(
            text = translate("transfers.ach.disclosure.button")
        )
    }
}

/**
 * Submit review transfer button.
 */
object SubmitButton {
    @Composable
    fun RowScope.render() {
        Text(
            text = translate("button.submit")
        )
    }
}

/**
 * Transfer submit dialog button.
 */
object SubmitDialogButton {
    /**
     * Uses the same translation key as SubmitButton. It is kept as a separate object so either
     * label can change without affecting the other.
     */
    @Composable
    fun RowScope.render() {
        Text(
            text = translate("button.submit")
        )
    }
}

/**
 * Cancel transfer button.
 */
object CancelButton {
    @Composable
    fun RowScope.render() {
        Text(
            text = translate("button.cancel")
        )
    }
}

/**
 * Dialog title text.
 */
object AchTitleText {
    @Composable
    fun render() {
        Text(text = translate("transfers.mobile.confirm.ach.title"))
    }
}

/**
 * This has no receiver, so it renders in any composable context, unlike the RowScope buttons
 * above.
 */
object AchMessageText {
    @Composable
    fun render() {
        Text(text = translate("transfers.mobile.confirm.ach.message"))
    }
}

/**
 * Transfer dialog ok button.
 */
object OkButton {
    @Composable
    fun RowScope.render() {
        Text(
            text = translate("button.ok")
        )
    }
}

object SubmitErrorMessage {
    @Composable
    fun render() {
        Text(text = translate("mobile.transfers.error.submitting"))
    }
}

/**
 * Each val is built once when the object initialises, so every read returns the same lambda
 * instance. The RowScope ones call render() through run: the object becomes the dispatch receiver
 * and the lambda's RowScope supplies the extension receiver.
 */
object NewTransferReviewComposables {
    /**
     * View disclaimer for beyond transfer.
     */
    val viewDisclosureButton: @Composable RowScope.() -> Unit = {
        ViewDisclosureButton.run { render() }
    }

    /**
     * Ach disclosure button.
     */
    val achDisclosureButton: @Composable RowScope.() -> Unit = {
        AchDisclosureButton.run { render() }
    }

    /**
     * Submit review transfer button.
     */
    val submitButton: @Composable RowScope.() -> Unit = {
        SubmitButton.run { render() }
    }

    /**
     * Transfer submit dialog button.
     */
    val submitDialogButton: @Composable RowScope.() -> Unit = {
        SubmitDialogButton.run { render() }
    }

    /**
     * Cancel transfer button.
     */
    val cancelButton: @Composable RowScope.() -> Unit = {
        CancelButton.run { render() }
    }

    /**
     * Dialog title text.
     */
    val achTitle: @Composable () -> Unit = {
        AchTitleText.render()
    }

    /**
     * Dialog body text.
     */
    val achMessage: @Composable () -> Unit = {
        AchMessageText.render()
    }

    /**
     * Transfer dialog ok button.
     */
    val okButton: @Composable RowScope.() -> Unit = {
        OkButton.run { render() }
    }

    /**
     * Dialog messaging informing the user there was an error in submitting the transfer.
     */
    val submitErrorMessage: @Composable () -> Unit = {
        SubmitErrorMessage.render()
    }
}
