/*
 * Supplies ready-made composable content for the edit-suffix settings screen: an edit icon and
 * translated text for its buttons and description label. The lambdas with a RowScope receiver fit
 * the content slot of Material buttons, so they can be passed straight to them.
 */
package app.settings.editsuffix

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

object EditSuffixComposables {
    val iconContent: @Composable () -> Unit = {
        Icon(Icons.Default.Edit, null)
    }

    val cancelButton: @Composable (RowScope.() -> Unit) = {
        Text(translate("mobile.settings.edit-suffix.color-picker.button.cancel"))
    }

    val confirmButton: @Composable (RowScope.() -> Unit) = {
        Text(translate("mobile.settings.edit-suffix.color-picker.button.confirm"))
    }

    val descriptionLabel: @Composable () -> Unit = {
        Text(translate("mobile.settings.edit-suffix.description.label"))
    }

    val saveButton: @Composable (RowScope.() -> Unit) = {
        Text(translate("mobile.settings.edit-suffix.button.save"))
    }

    val resetButton: @Composable (RowScope.() -> Unit) = {
        Text(translate("mobile.settings.edit-suffix.button.reset"))
    }
}
