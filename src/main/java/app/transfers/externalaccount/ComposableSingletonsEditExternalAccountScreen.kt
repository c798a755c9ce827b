/*
 * Holds ready-made composable lambdas for the external-account edit screen: button labels,
 * delete-confirmation title and body, micro-deposit verification labels and a chevron icon. Being
 * object-level vals, each lambda is created once and the same instance is reused wherever it is
 * passed. Every text lambda calls translate when it composes, so the shown words follow the active
 * translation. Lambdas with a RowScope receiver match Material button content slots; plain ones
 * suit titles, dialog text and field labels.
 */
package app.transfers.externalaccount

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate
import icons.AppIcon
import theme.AppThemeColors
import ui.components.FontAwesomeIcon

object ComposableSingletonsEditExternalAccountScreen {
    val deleteButton: @Composable RowScope.() -> Unit = { Text(translate("button.delete")) }
    val cancelButton: @Composable RowScope.() -> Unit = { Text(translate("button.cancel")) }
    val deleteConfirmTitle: @Composable () -> Unit = { Text(translate("externalAccounts.delete.account.confirm.title")) }
    val deleteConfirmContent: @Composable () -> Unit = { Text(translate("externalAccounts.delete.account.confirm.content")) }
    val okButton: @Composable RowScope.() -> Unit = { Text(translate("button.ok")) }

    val debitOnlyVerifyText: @Composable RowScope.() -> Unit = { Text(translate("externalAccounts.account.debit-only.verify")) }
    val verifyAmount1Text: @Composable () -> Unit = { Text(translate("externalAccounts.account_verify.amount1")) }
    val verifyAmount2Text: @Composable () -> Unit = { Text(translate("externalAccounts.account_verify.amount2")) }
    val verifyButton: @Composable RowScope.() -> Unit = { Text(translate("externalAccounts.account_verify.verify")) }

    /**
     * The chevron takes its tint from the app theme's icon colour.
     */
    val angleRightIcon: @Composable () -> Unit = { FontAwesomeIcon(icon = AppIcon.AngleRight, color = AppThemeColors.iconTint) }

    val deleteAccountButton: @Composable RowScope.() -> Unit = { Text(translate("externalAccounts.account.delete")) }
}
