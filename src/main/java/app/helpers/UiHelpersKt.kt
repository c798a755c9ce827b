/*
 * Collects UI helpers for dialogs, toasts, the soft keyboard and opening links in a Custom Tab.
 * Fragment overloads resolve the fragment's context or view and forward to the Context versions,
 * doing nothing when the fragment is detached. openLink builds on showAlert and showToast to warn
 * before third-party links and to report launch failures.
 */
package app.helpers

import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.Toast
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.di.Animation
import app.di.Color2
import com.tortanix.android.MainActivity
import com.tortanix.android.config.app.translate

//* Alert Popup Functions */

fun Context.createAlertBuilder() = MaterialAlertDialogBuilder(this)

fun Fragment.createAlertBuilder() = requireContext().createAlertBuilder()

/**
 * Walks the wrapper chain through baseContext, so a context wrapped around MainActivity still
 * finds it; returns null when the chain ends without one.
 */
fun Context.findMainActivity(): MainActivity? {
    var context: Context? = this

    while (context is ContextWrapper) {
        if (context is MainActivity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

/**
 * Hides the soft keyboard for the window holding the given view.
 */
fun Context.hideKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
}

fun Fragment.hideKeyboard() {
    view?.apply {
        activity?.hideKeyboard(this)
    }
}

/**
 * Returns false without opening anything when the URL is invalid. With third set, the link opens
 * only if OK is pressed in a warning dialog, and onFinish runs when that dialog is dismissed.
 * Otherwise the link opens at once, and onFinish runs right after, whether or not the launch
 * succeeded.
 */
fun Context.openLink(url: String?, third: Boolean = false, onFinish: () -> Unit = {}): Boolean {
    val intentBuilder =
        CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(resources.getColor(Color2.primary_color, theme))
                    .build(),
            )
            .setStartAnimations(this, Animation.slide_in_from_right, Animation.slide_out_to_left)
            .setExitAnimations(this, Animation.slide_in_from_left, Animation.slide_out_to_right)
    val intent = intentBuilder.build()
    // URLUtil.isValidUrl returns false for null, so url is non-null in this branch.
    if (URLUtil.isValidUrl(url)) {
        if (third) {
            showAlert(
                translate("link.third.party.warning.title"),
                translate("link.third.party.warning.text"),
                positiveButton =
                    AlertAction("OK") { dialog, which ->
                        runCatching {
                            // Any launch error is shown as a toast with its message instead of
                            // propagating.
                            intent.launchUrl(this, Uri.parse(url!!))
                        }.onFailure { showToast(it.message.toString()) }
                    },
                negativeButton = AlertAction("CANCEL"),
                listener = { onFinish() },
            )
        } else {
            runCatching {
                intent.launchUrl(this, Uri.parse(url!!))
            }.onFailure { showToast(it.message.toString()) }
            onFinish()
        }
        return true
    } else {
        return false
    }
}

/**
 * Show an alert dialog.
 *
 * Example usage:
 *
showAlert(
title = "Error",
message = "An error occurs, please try again later.",
positiveButton = AlertAction(title = "Done"),
listener = {
Log.d("Alert", "alert dismissed")
}

positiveButton = AlertAction(
title = "Done",
action = { dialog, which -> Log.d("Alert", "Done button clicked") }
),
negativeButton = AlertAction("Cancel"),
neutralButton = AlertAction("OK")

)
 */
fun Context.showAlert(
    title: String,
    message: String? = null,
    cancelable: Boolean = true,
    positiveButton: AlertAction = AlertAction("Ok"),
    negativeButton: AlertAction? = null,
    neutralButton: AlertAction? = null,
    listener: ((DialogInterface) -> Unit)? = null,
) {
    // The positive button is always added. The message, the negative and neutral buttons and the
    // dismiss listener are added only when non-null.
    this.createAlertBuilder()
        .setTitle(title)
        .setPositiveButton(positiveButton.title, positiveButton.action)
        .setCancelable(cancelable)
        .apply {
            message?.let { setMessage(it) }
            negativeButton?.let { setNegativeButton(it.title, it.action) }
            neutralButton?.let { setNeutralButton(it.title, it.action) }
            // The dismiss listener fires however the dialog closes, including after any button
            // press.
            listener?.let { setOnDismissListener(it) }
        }
        .show()
}

fun Fragment.showAlert(
    title: String,
    message: String? = null,
    cancelable: Boolean = true,
    positiveButton: AlertAction = AlertAction("Ok"),
    negativeButton: AlertAction? = null,
    neutralButton: AlertAction? = null,
    listener: ((DialogInterface) -> Unit)? = null,
) {
    context?.showAlert(title, message, cancelable, positiveButton, negativeButton, neutralButton, listener)
}

fun Context.showToast(
    message: String,
    duration: Int = Toast.LENGTH_SHORT,
) {
    // Duration is expected to be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
    Toast.makeText(this, message, duration).show()
}

fun Fragment.showToast(
    message: String,
    duration: Int = Toast.LENGTH_SHORT,
) {
    context?.showToast(message, duration)
}
