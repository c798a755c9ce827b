/*
 * Holds ready-made composable lambdas for the scheduled-transfer screens: the delete dialog's
 * title and message, button labels, from/to field descriptions, right-angle icons and a currency
 * sign. Each text lambda calls translate each time it is composed, so the text follows the current
 * translations. The icon lambdas draw AppIcon.AngleRight in gray500. The values are built once,
 * when the object is first used, and hold no state, so any screen can reuse them in any order.
 */
package app.transfers.scheduled

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate
import icons.AppIcon
import theme.AppThemeColors
import ui.components.FontAwesomeIcon

object ComposableSingletons {

    val deleteTitleLambda: @Composable () -> Unit = {
        Text(
            text = translate("mobile.transfers.scheduled.delete.title"),
        )
    }

    val deleteMessageLambda: @Composable () -> Unit = {
        Text(
            text = translate("mobile.transfers.scheduled.delete.message"),
        )
    }

    /**
     * These are RowScope extensions so they fit slots that take RowScope content, such as
     * Material3 button content.
     */
    val cancelButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = translate("button.cancel"),
        )
    }

    val confirmButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = translate("button.confirm"),
        )
    }

    val saveButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = translate("button.save"),
        )
    }

    val deleteButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = translate("button.delete"),
        )
    }

    val fromDescriptionLambda: @Composable () -> Unit = {
        Text(
            text = translate("mobile.transfers.scheduled.dialog.from.description"),
        )
    }

    val toDescriptionLambda: @Composable () -> Unit = {
        Text(
            text = translate("mobile.transfers.scheduled.dialog.to.description"),
        )
    }


    val angleIconFieldLambda: @Composable () -> Unit = {
        FontAwesomeIcon(
            icon = AppIcon.AngleRight,
            color = AppThemeColors.gray500,
        )
    }

    val angleIconRowLambda: @Composable () -> Unit = {
        FontAwesomeIcon(
            icon = AppIcon.AngleRight,
            color = AppThemeColors.gray500,
        )
    }
    /**
     * Shows a literal dollar sign, not a translated string.
     */
    val currencySignLambda: @Composable () -> Unit = {
        Text(text = "$")
    }

    val angleIconLambda: @Composable () -> Unit = {
        FontAwesomeIcon(
            icon = AppIcon.AngleRight,
            color = AppThemeColors.gray500,
        )
    }
}
