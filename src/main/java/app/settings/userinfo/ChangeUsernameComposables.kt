/*
 * Holds fixed composable content slots for the change-username screen, each a lambda that renders
 * one label. Most labels are looked up with translate by a change-username key.
 */
package app.settings.userinfo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

object ChangeUsernameComposables {

    /**
     * Has an empty body, so any button given this slot shows no content.
     */
    val buttonLambda1: @Composable (RowScope.() -> Unit) = {

    }

    val currentPasswordLambda2: @Composable () -> Unit = {

        Text(translate("mobile.settings.change-username.current-password"))

    }

    val newUsernameLambda3: @Composable () -> Unit = {

        Text(translate("mobile.settings.change-username.new"))

    }

    val confirmUsernameLambda4: @Composable () -> Unit = {
        Text(translate("mobile.settings.change-username.confirm"))
    }

    /**
     * This button label is a literal and is not passed through translate.
     */
    val changeUsernameButtonLambda5: @Composable (RowScope.() -> Unit) = {
        Text("Change Username")
    }

}
