/*
 * Holds ready-made Compose content lambdas, stored as properties of a single object so each is
 * built once and the same instance is reused. Most render a Text whose string comes from translate
 * with a fixed key, and one shows an Add icon. Those typed with a RowScope receiver fit slots that
 * run inside a row, such as Material3 button content.
 */
package app.postlogin.emailstatements

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

internal object EmailStatementsSingletons {
    /**
     * The content description is a fixed English literal rather than a translate lookup, so screen
     * readers announce it the same way in every locale.
     */
    val addEmailLabel: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = "Add Email",
        )
    }

    val newEmailPlaceholder: @Composable () -> Unit = { Text(translate("postlogin.emailstatementsignup.new.email.placeholder")) }
    val verifyPlaceholder: @Composable () -> Unit = { Text(translate("postlogin.emailstatementsignup.verify.placeholder")) }
    val confirmTitle: @Composable () -> Unit = { Text(translate("postLogin.emailStatementSignUp.confirm.title")) }
    /**
     * The RowScope receiver means this lambda can only be invoked where a RowScope is in scope,
     * matching the content parameter of Material3 buttons.
     */
    val newButtonConfirm: @Composable RowScope.() -> Unit = { Text(translate("postLogin.emailStatementSignUp.new.button.confirm")) }
    val newButtonDismiss: @Composable RowScope.() -> Unit = { Text(translate("postLogin.emailStatementSignUp.new.button.dismiss")) }

    val verifyDismissButton: @Composable RowScope.() -> Unit = { Text(translate("postLogin.emailStatementSignUp.verify.button.dismiss")) }
    val verifyConfirmButton: @Composable RowScope.() -> Unit = { Text(translate("postLogin.emailStatementSignUp.verify.button.confirm")) }

    val confirmSubmitButton: @Composable RowScope.() -> Unit = { Text(translate("postLogin.emailStatementSignUp.confirm.submit")) }
    val confirmDismissButton: @Composable RowScope.() -> Unit = { Text(translate("postLogin.emailStatementSignUp.confirm.dismiss")) }

    val signUpTitle: @Composable () -> Unit = { Text(translate("postLogin.emailStatementSignUp.title")) }
    val signUpLabel: @Composable () -> Unit = { Text(translate("postLogin.emailStatementSignUp.signup")) }
    val delivery: @Composable () -> Unit = { Text(translate("postLogin.emailStatementSignUp.delivery")) }

    val signUpNegativeButton: @Composable RowScope.() -> Unit = { Text(translate("postlogin.emailstatementsignup.negative")) }

    /**
     * These use keys under the settings prefix rather than the postLogin sign-up keys above.
     */
    val settingsSaveSuccessTitle: @Composable () -> Unit = { Text(translate("settings.email.save.success.title")) }
    val paperElectronic: @Composable () -> Unit = { Text(translate("settings.email.save.PAPER.ELECTRONIC")) }
    /**
     * Unlike its neighbours this label skips translate, so it reads "OK" whatever the language.
     */
    val okButton: @Composable RowScope.() -> Unit = { Text(text = "OK") }

    /**
     * Another RowScope button label, so it too only runs inside a row such as a button's content.
     */
    val infoDismissButton: @Composable RowScope.() -> Unit = { Text(translate("postLogin.emailStatementSignUp.info.dismiss")) }
}
