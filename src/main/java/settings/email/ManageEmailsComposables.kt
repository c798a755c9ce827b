/*
 * Supplies composable lambdas for an email management dialog: an email icon, a navigation icon
 * picked by DialogStep, and translated texts for placeholders, a code label and two buttons. Each
 * text calls translate with its key inside the lambda, so the lookup runs whenever that lambda
 * composes. The button texts take a RowScope receiver, so they fit slots that provide one.
 */
package settings.email

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Email
import com.tortanix.android.config.app.translate
import emaildialog.DialogStep

// Icons use the default modifier and tint (mask 12); texts leave every optional parameter at its default (mask 131070)
object ManageEmailsComposables {
    /**
     * A null content description leaves this icon without an accessibility label.
     */
    val emailIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Email, null)
    }

    // Navigation icon of the dialog, depending on the page shown
    val animatedContent: @Composable AnimatedContentScope.(DialogStep) -> Unit = {
        when (it) {
            // The Detail step shows a close mark and the Verification step shows a back arrow,
            // each with its own spoken description.
            DialogStep.Detail -> Icon(Icons.Default.Close, "Close dialog")

            DialogStep.Verification -> Icon(Icons.Default.ArrowBack, "Previous page")
        }
    }

    val detailPlaceholder: @Composable () -> Unit = {
        Text(translate("mobile.email.detail.input.placeholder"))
    }

    val securityLabelPlaceholder: @Composable () -> Unit = {
        Text(translate("mobile.email.detail.security-label.placeholder"))
    }

    val saveButton: @Composable RowScope.() -> Unit = {
        Text(translate("mobile.email.detail.button.save"))
    }

    val verifyCodeLabel: @Composable () -> Unit = {
        Text(translate("mobile.email.verify.code.label"))
    }

    val submitButton: @Composable RowScope.() -> Unit = {
        Text(translate("mobile.email.verify.button.submit"))
    }
}
