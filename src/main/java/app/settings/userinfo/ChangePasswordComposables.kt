/*
 * Holds fixed composable content slots for the change-password screen, each a lambda that renders
 * one label. The slots with a RowScope receiver fit button content, and the others are plain label
 * slots. Most labels are looked up with translate by a change-password key.
 */
package app.settings.userinfo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

object ChangePasswordComposables {

    /**
     * Has an empty body, so any button given this slot shows no content.
     */
    val buttonLambda1: @Composable (RowScope.() -> Unit) = {

    }

    val textButtonLambda2: @Composable (RowScope.() -> Unit) = {

        Text(translate("mobile.settings.change-password.security"))

    }

    val currentPasswordLambda3: @Composable () -> Unit = {

        Text(translate("mobile.settings.change-password.current-password"))

    }

    val newPasswordLambda4: @Composable () -> Unit = {

        Text(translate("mobile.settings.change-password.new"))

    }

    val confirmPasswordLambda5: @Composable () -> Unit = {
        Text(translate("mobile.settings.change-password.confirm"))
    }

    /**
     * Unlike the other labels, this text is a literal and is not looked up through translate.
     */
    val changePasswordButtonLambda6: @Composable (RowScope.() -> Unit) = {
        Text("Change Password")
    }

}
