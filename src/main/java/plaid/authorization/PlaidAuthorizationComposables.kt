package plaid.authorization

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.tortanix.android.config.app.translate
import d1.z3_2

// Button labels; each text is drawn with every optional parameter left at its default (mask 131070)
object PlaidAuthorizationComposables {
    /**
     * Both labels differ only in their translation key, so the text shown follows translate rather
     * than a literal string. Keep the two calls in step.
     */
    val denyButton: @Composable RowScope.() -> Unit = {
        z3_2.b(translate("fdx.authorization.deny"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, currentComposer, 0, 0, 131070)
    }

    val allowButton: @Composable RowScope.() -> Unit = {
        z3_2.b(translate("fdx.authorization.allow"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, currentComposer, 0, 0, 131070)
    }
}
