/*
 * Holds ready-made composable lambdas for the add-external-account form: translated field labels,
 * chevron icons, an info paragraph, button contents and a notice title. Each one is an object
 * property, so it is created once and reused wherever it is passed. The account-type check is the
 * only stateful piece. Its lambda calls a private helper that remembers a boolean for that spot in
 * the composition, shows the business or personal check image and label from it, and flips it when
 * the button is pressed.
 */
package app.transfers.externalaccount

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.di.Drawable2
import com.tortanix.android.config.app.translate
import icons.AppIcon
import theme.AppThemeColors
import ui.components.FontAwesomeIcon

internal object AddExternalAccountSingletons {
    val routingLabel: @Composable () -> Unit = { Text(translate("externalAccounts.account_new.form.routing")) }
    val accountLabel: @Composable () -> Unit = { Text(translate("externalAccounts.account_new.form.account")) }
    val confirmAccountLabel: @Composable () -> Unit = {
        Text(translate("externalAccounts.account_new.form.confirm-account"))
    }
    val descriptionLabel: @Composable () -> Unit = {
        Text(translate("externalAccounts.account_new.form.description"))
    }
    /**
     * The four chevron lambdas draw the same tinted right-angle icon but are kept as separate
     * values.
     */
    val angleRightIcon: @Composable () -> Unit = {
        FontAwesomeIcon(AppIcon.AngleRight, color = AppThemeColors.iconTint)
    }
    val secondAngleRightIcon: @Composable () -> Unit = {
        FontAwesomeIcon(AppIcon.AngleRight, color = AppThemeColors.iconTint)
    }
    /**
     * The Column wraps a single Text, so the paragraph lays out like a one-item column.
     */
    val verificationInfo: @Composable () -> Unit = {
        Column {
            Text(
                translate("externalAccounts.account_new.verification.info"),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
    val thirdAngleRightIcon: @Composable () -> Unit = {
        FontAwesomeIcon(AppIcon.AngleRight, color = AppThemeColors.iconTint)
    }
    val fourthAngleRightIcon: @Composable () -> Unit = {
        FontAwesomeIcon(AppIcon.AngleRight, color = AppThemeColors.iconTint)
    }
    /**
     * The RowScope receiver lets this lambda be used directly as a Material3 Button's content
     * slot, as is the case for okButton and confirmOkButton.
     */
    val submitButton: @Composable RowScope.() -> Unit = {
        Text(translate("externalaccounts.account_new.form.submit"))
    }
    val okButton: @Composable RowScope.() -> Unit = { Text(translate("button.ok")) }
    val notifyTitle: @Composable () -> Unit = {
        Text(translate("externalAccounts.add.account.notify.title"))
    }
    /**
     * The state is created inside renderAccountTypeCheck, so each place this lambda is composed
     * gets its own flag, starting unchecked.
     */
    val accountTypeCheck: @Composable () -> Unit = { AccountTypeCheck.renderAccountTypeCheck() }
    val confirmOkButton: @Composable RowScope.() -> Unit = {
        Text(translate("button.ok"))
    }

    // The checked state selects the business account type; unchecked means personal.
    private object AccountTypeCheck {
        private fun isChecked(checkedState: MutableState<Boolean>): Boolean = checkedState.value
        /**
         * This gives the same value as isChecked. The label, image and semantics all read the one
         * state, so they always agree on the type shown.
         */
        private fun isBusinessSelected(checkedState: MutableState<Boolean>): Boolean =
            isChecked(checkedState)

        private fun setChecked(checkedState: MutableState<Boolean>, value: Boolean) {
            checkedState.value = value
        }

        /**
         * This reads the value and writes its negation, for example false becomes true. Writing
         * the MutableState makes every reader recompose, including the image, its description and
         * the button label.
         */
        private fun toggleChecked(checkedState: MutableState<Boolean>) {
            setChecked(checkedState, !isChecked(checkedState))
        }

        /**
         * Because the Image passes a null contentDescription, screen readers get the description
         * only from here. It updates with the state, so checked gives the business text.
         */
        private fun applySemantics(checkedState: MutableState<Boolean>, scope: SemanticsPropertyReceiver) {
            scope.role = Role.Image
            scope.contentDescription = if (isChecked(checkedState)) {
                translate("transfers.mobile.check.image-description.business")
            } else {
                translate("transfers.mobile.check.image-description.personal")
            }
        }

        @Composable
        fun renderAccountTypeCheck() {
            // remember keeps the flag across recompositions. It is lost, and resets to personal,
            // when this composable leaves the composition.
            val checkedState = remember { mutableStateOf(false) }

            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                Image(
                    painter = painterResource(
                        if (isChecked(checkedState)) {
                            Drawable2.ach_check_business
                        } else {
                            Drawable2.ach_check_personal
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().semantics {
                        applySemantics(checkedState, this)
                    },
                    contentScale = ContentScale.FillBounds
                )
                // The button is centred under the image, 22dp below it, and each press toggles
                // between personal and business.
                Button(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 22.dp),
                    onClick = { toggleChecked(checkedState) }
                ) {
                    renderCheckLabel(checkedState)
                }
            }
        }

        @Composable
        private fun renderCheckLabel(checkedState: MutableState<Boolean>) {
            // The label names the type currently selected, not the one the press will switch to.
            Text(
                translate(
                    if (isBusinessSelected(checkedState)) {
                        "externalAccounts.account_new.check.business"
                    } else {
                        "externalAccounts.account_new.check.personal"
                    }
                )
            )
        }
    }
}
