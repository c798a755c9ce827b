/*
 * Holds reusable Compose content lambdas that show translated text for the remote deposit menu's
 * buttons, dialog titles and messages. The RowScope receivers let button lambdas fill a button's
 * row content slot, while receiver-less ones fit title or text slots. Each lambda calls translate
 * when it composes, so the text follows the current translation.
 */
package rdc.limits

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tortanix.android.config.app.translate

object RemoteDepositMenuComposables {
    /**
     * The translated limit label is upper-cased, unlike the other labels here.
     */
    val limitButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = translate("mobile.rdc.limit.button.label").uppercase())
    }

    val continueButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = translate("button.continue"))
    }
    val cancelButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = translate("button.cancel"))
    }

    val nearingLimitTitleLambda: @Composable () -> Unit = {
        Text(text = translate("mobile.rdc.limit.nearing.title"))
    }

    val okButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = translate("button.ok"))
    }

    val limitReachedTitleLambda: @Composable () -> Unit = {
        Text(text = translate("mobile.rdc.limit.reached.title"))
    }

    val limitReachedMessageLambda: @Composable () -> Unit = {
        Text(text = translate("mobile.rdc.limit.reached.message"))
    }


    /**
     * Renders the same translated key as okButtonLambda, as a separate value.
     */
    val okTextButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = translate("button.ok"))
    }

    val openButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = translate("button.open"))
    }

    val permissionsDialogTitleLambda: @Composable () -> Unit = {
        Text(text = translate("mobile.rdc.menu.dialog.permissions-dialog.title"))
    }

    val permissionsDialogMessageLambda: @Composable () -> Unit = {
        Text(
            text = translate("mobile.rdc.menu.dialog.permissions-dialog.message"),
            modifier = Modifier,
        )
    }


}
