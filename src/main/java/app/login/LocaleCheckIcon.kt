/*
 * Draws the trailing check icon for one locale row. It reads the shared login state, so the mark
 * follows whichever locale is currently selected.
 */
package app.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import com.tortanix.android.config.tortanix.features.TortanixLocale
import theme.AppTheme
import icons.AppIcon
import ui.components.FontAwesomeIcon

internal class LocaleCheckIcon(
    private val locale: TortanixLocale,
    private val state: State<LoginViewModel.State>,
) {

    @Composable
    fun content() {
        // Check mark only for the currently selected locale
        if (locale == state.value.locale) {
            FontAwesomeIcon(
                modifier = Modifier.semantics(mergeDescendants = false, properties = SemanticsSetupBlock),
                icon = AppIcon.Check,
                style = AppTheme.iconStyle,
            )
        }
    }
}
