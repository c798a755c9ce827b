/*
 * Renders the locale picker as a lazy column with one row per locale. A LocaleListItem builds each
 * row from the shared state and the view model.
 */
package app.login

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.tortanix.android.config.tortanix.features.TortanixLocale

/**
 * Shows the list of available locales from TortanixLocale.
 */
class LocaleListScreen(
    private val state: State<LoginViewModel.State>,
    private val viewModel: LoginViewModel,
) {

    @Composable
    fun content() {
        LazyColumn {
            // The lazy column's receiver scope is passed on so the companion helper can register
            // the items.
            buildLocaleList(viewModel, state, this)
        }
    }

    private companion object {
        fun buildLocaleList(
            viewModel: LoginViewModel,
            state: State<LoginViewModel.State>,
            scope: LazyListScope,
        ) {
            // Every TortanixLocale entry is listed, in declaration order.
            val locales = TortanixLocale.entries

            // Rows get no stable keys. The content type for every index resolves to null, because
            // NullLocaleKey returns null for any locale.
            scope.items(
                count = locales.size,
                key = null,
                contentType = LocaleKeyMapper(NullLocaleKey, locales),
            ) { index -> LocaleListItem(locales, viewModel, state).content(this, index) }
        }
    }
}
