/*
 * Holds five shared composable lambdas, each rendering a single Text with a translated string, so
 * callers reuse one instance instead of building new ones. Two need a ColumnScope receiver and
 * three take no receiver.
 */
package app.hra.composables

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

public object HraComposableSingletons {
    /**
     * Callable only from within a ColumnScope, such as a Column's content block.
     */
    internal var lambda1: @Composable ColumnScope.() -> Unit = {
        Text(text = translate("hra.auth.imageSelection.info"))
    }

    /**
     * Calls translate each time it composes, not once when the object is created.
     */
    internal var lambda2: @Composable () -> Unit = {
        Text(text = translate("hra.auth.captcha.placeholder"))
    }

    internal var lambda3: @Composable () -> Unit = {
        Text(text = translate("hra.auth.captcha.verification.placeholder"))
    }

    internal var lambda4: @Composable () -> Unit = {
        Text(text = translate("hra.auth.challengeQuestion.placeholder"))
    }

    internal var lambda5: @Composable ColumnScope.() -> Unit = {
        Text(text = translate("hra.auth.submitbutton"))
    }
}
