package plaid.authorization

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate
import androidx.compose.material.Text

// Button labels; each text is drawn with every optional parameter left at its default
object PlaidAuthorizationComposables {
    /**
     * Both labels differ only in their translation key, so the text shown follows translate rather
     * than a literal string. Keep the two calls in step.
     */
    val denyButton: @Composable RowScope.() -> Unit = {
        Text(translate("fdx.authorization.deny"))
    }

    val allowButton: @Composable RowScope.() -> Unit = {
        Text(translate("fdx.authorization.allow"))
    }
}
