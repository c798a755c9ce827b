package app.login

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.tortanix.android.config.app.translate
import com.tortanix.android.config.tortanix.features.TortanixLocale
import ui.menu.menuLine

internal class LocaleListItem(
    private val locales: List<TortanixLocale>,
    private val viewModel: LoginViewModel,
    private val state: State<LoginState>,
) {

    @Composable
    fun content(
        scope: LazyItemScope,
        index: Int,
    ) {
        // index comes from the lazy list and must be below locales.size.
        val locale = locales[index]

        // The translation key uses the lowercased enum name, e.g. an entry named ABC gives
        // language.switcher.abc.
        menuLine(
            text = translate("language.switcher.${locale.name.lowercase()}"),
            trailingContent = { LocaleCheckIcon(locale, state).content() },
            onClick = LocaleSelectAction(viewModel, locale),
        )
    }
}
