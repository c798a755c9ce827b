/*
 * Builds one row of the locale list. The row shows the translated locale name, a trailing check
 * mark when that locale is the selected one, and handles a click by closing the dialog and then
 * applying the locale.
 */
package app.login

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.tortanix.android.config.app.translate
import com.tortanix.android.config.tortanix.features.TortanixLocale
import androidx.compose.foundation.clickable
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ListItem
import androidx.compose.material.Text
import androidx.compose.ui.Modifier

internal class LocaleListItem(
    private val locales: List<TortanixLocale>,
    private val viewModel: LoginViewModel,
    private val state: State<LoginViewModel.State>,
) {

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun content(
        scope: LazyItemScope,
        index: Int,
    ) {
        // index must be within locales; this is the same list the screen used to count its rows.
        val locale = locales[index]

        // The translation key comes from the lowercased enum name, so an entry named FR would read
        // language.switcher.fr.
        ListItem(
            text = { Text(translate("language.switcher.${locale.name.lowercase()}")) },
            trailing = { LocaleCheckIcon(locale, state).content() },
            modifier = Modifier.clickable(onClick = LocaleSelectAction(viewModel, locale)),
        )
    }
}
