/*
 * Reads the first locale from the current Compose configuration; being composable, it can only be
 * called from composable code.
 */
package app.form.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import java.util.Locale

abstract class Locale24 {
    companion object {
        @Composable
        fun defaultLocale(): Locale =
            LocalConfiguration.current.locales[0]
    }
}
