/*
 * Holds the text and icon content slots for the external transfer dialog and its delete
 * confirmation as composable lambdas in one singleton object. Because each lambda is a val of an
 * object, callers pass the same instance on every recomposition instead of building a new lambda
 * each time. Each text lambda looks up its string through translate when it composes, so the shown
 * text follows whatever translate returns then. The button lambdas take a RowScope receiver so
 * they fit row-based button content slots.
 */
package app.transfers.external

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate
import icons.AppIcon
import theme.AppThemeColors
import ui.components.FontAwesomeIcon

object ExternalTransferDialogLambdas {

    // Labels
    val toLabel: @Composable () -> Unit = {
        Text(text = translate("mobile.externalTransfer.dialog.to"))
    }

    val fromLabel: @Composable () -> Unit = {
        Text(text = translate("mobile.externalTransfer.dialog.from"))
    }

    val amountLabel: @Composable () -> Unit = {
        Text(text = translate("mobile.externalTransfer.dialog.amount"))
    }

    val descriptionLabel: @Composable () -> Unit = {
        Text(text = translate("mobile.externalTransfer.dialog.description"))
    }

    val effectiveDateLabel: @Composable () -> Unit = {
        Text(text = translate("mobile.externalTransfer.dialog.effective-date"))
    }

    // Icons
    val angleRightIcon: @Composable () -> Unit = {
        FontAwesomeIcon(
            icon = AppIcon.AngleRight,
            color = AppThemeColors.iconColor
        )
    }

    /**
     * Draws the same icon in the same color as angleRightIcon, but is a separate reference.
     */
    val angleRightIconSecond: @Composable () -> Unit = {
        FontAwesomeIcon(
            icon = AppIcon.AngleRight,
            color = AppThemeColors.iconColor
        )
    }

    // Buttons
    val deleteButton: @Composable RowScope.() -> Unit = {
        Text(text = translate("button.delete"))
    }

    val saveButton: @Composable RowScope.() -> Unit = {
        Text(text = translate("button.save"))
    }

    val confirmButton: @Composable RowScope.() -> Unit = {
        Text(text = translate("button.confirm"))
    }

    val cancelButton: @Composable RowScope.() -> Unit = {
        Text(text = translate("button.cancel"))
    }

    // Delete Dialog
    val deleteConfirmTitle: @Composable () -> Unit = {
        Text(text = translate("mobile.externalTransfer.delete.confirm"))
    }

    /**
     * Body text shown under deleteConfirmTitle in the delete dialog.
     */
    val deleteTextBody: @Composable () -> Unit = {
        Text(text = translate("mobile.externalTransfer.delete.text"))
    }
}
