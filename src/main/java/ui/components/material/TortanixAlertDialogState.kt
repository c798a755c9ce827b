/*
 * Holds a dialog's visibility, texts and callbacks in Compose snapshot state, so composables that
 * read the public getters recompose when they change. Outside code changes it only through show,
 * update and dismiss: show first clears texts and callbacks then applies its arguments, update
 * applies only the non-null arguments over the current values, and both make the dialog visible;
 * dismiss hides it without clearing anything.
 */
package ui.components.material

import androidx.compose.runtime.mutableStateOf

class TortanixAlertDialogState(
    title: String?,
    message: String?,
    dismissLabel: String?,
    confirmLabel: String,
    dismissAction: (() -> Unit)?,
    onConfirm: () -> Unit,
    dismissible: Boolean,
) {
    /**
     * Starts false whatever the constructor receives, so a new state is hidden until show or
     * update.
     */
    private val shownState = mutableStateOf(false)
    private val dismissibleState = mutableStateOf(dismissible)
    private val titleState = mutableStateOf(title)
    private val messageState = mutableStateOf(message)
    private val dismissLabelState = mutableStateOf(dismissLabel)
    private val confirmLabelState = mutableStateOf(confirmLabel)
    private val dismissActionState = mutableStateOf(dismissAction)
    private val onConfirmState = mutableStateOf(onConfirm)

    val isShown
        get() = shownState.value

    val dismissible
        get() = dismissibleState.value

    val title
        get() = titleState.value

    val message
        get() = messageState.value

    val dismissLabel
        get() = dismissLabelState.value

    val confirmLabel
        get() = confirmLabelState.value

    val dismissAction
        get() = dismissActionState.value

    val onConfirm
        get() = onConfirmState.value

    /**
     * Leaves all texts and callbacks in place, so a later update() with no arguments shows the
     * same content again.
     */
    fun dismiss() = setShown(false)

    /**
     * Returns texts and callbacks to empty defaults but leaves dismissible and visibility alone;
     * show sets those right after.
     */
    private fun reset() {
        setTitle(null)
        setMessage(null)
        setDismissLabel(null)
        setDismissAction(null)
        setConfirmLabel("")
        setOnConfirm { }
    }

    fun show(
        title: String? = null,
        message: String? = null,
        dismissLabel: String? = null,
        dismissAction: (() -> Unit)? = null,
        confirmLabel: String? = null,
        onConfirm: (() -> Unit)? = null,
        dismissible: Boolean = true,
    ) {
        reset()
        update(title, message, dismissLabel, dismissAction, confirmLabel, onConfirm, dismissible)
    }

    /**
     * Null arguments keep the current value, so update cannot clear a field; for example
     * update(message = "Saving") after show(title = "Error") keeps the title. dismissible has a
     * non-null default, so it is set back to true unless passed on every call.
     */
    fun update(
        title: String? = null,
        message: String? = null,
        dismissLabel: String? = null,
        dismissAction: (() -> Unit)? = null,
        confirmLabel: String? = null,
        onConfirm: (() -> Unit)? = null,
        dismissible: Boolean = true,
    ) {
        if (title != null) setTitle(title)
        if (message != null) this.setMessage(message)
        if (dismissLabel != null) this.setDismissLabel(dismissLabel)
        if (dismissAction != null) this.setDismissAction(dismissAction)
        if (confirmLabel != null) this.setConfirmLabel(confirmLabel)
        if (onConfirm != null) this.setOnConfirm(onConfirm)
        setDismissible(dismissible)
        setShown(true)
    }

    private fun setDismissible(value: Boolean) {
        dismissibleState.value = value
    }

    private fun setConfirmLabel(value: String) {
        confirmLabelState.value = value
    }

    private fun setDismissLabel(value: String?) {
        dismissLabelState.value = value
    }

    private fun setOnConfirm(value: () -> Unit) {
        onConfirmState.value = value
    }

    private fun setDismissAction(value: (() -> Unit)?) {
        dismissActionState.value = value
    }

    private fun setMessage(value: String?) {
        messageState.value = value
    }

    private fun setTitle(value: String?) {
        titleState.value = value
    }

    private fun setShown(value: Boolean) {
        shownState.value = value
    }
}
