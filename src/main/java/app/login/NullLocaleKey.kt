/*
 * Selector that maps every locale to null, whatever the input.
 */
package app.login

import com.tortanix.android.config.tortanix.features.TortanixLocale

internal object NullLocaleKey : (TortanixLocale) -> Nothing? {

    override fun invoke(locale: TortanixLocale): Nothing? = null
}
