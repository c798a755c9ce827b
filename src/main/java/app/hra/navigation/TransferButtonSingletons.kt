/*
 * Holds three composable row lambdas, each rendering one translated label for a button in the
 * transfer success modal. Because they are vals on an object, each lambda is created once and the
 * same instance is reused wherever it is passed.
 */
package app.hra.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

object TransferButtonSingletons {
    val summaryButtonContent: @Composable RowScope.() -> Unit = {
        Text(translate("transfers.success.modal.button.summary.redirect"))
    }

    val externalButtonContent: @Composable RowScope.() -> Unit = {
        Text(translate("transfers.success.modal.button.external.redirect"))
    }

    val scheduledButtonContent: @Composable RowScope.() -> Unit = {
        Text(translate("transfers.success.modal.button.scheduled.redirect"))
    }
}
