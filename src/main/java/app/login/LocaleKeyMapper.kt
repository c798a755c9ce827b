/*
 * Turns a per-locale selector into an index-based lookup for lazy list item callbacks.
 */
package app.login

import com.tortanix.android.config.tortanix.features.TortanixLocale

internal class LocaleKeyMapper(
    private val keySelector: (TortanixLocale) -> Any?,
    private val items: List<TortanixLocale>,
) : (Int) -> Any? {

    /**
     * An index outside items throws, as list indexing does.
     */
    override fun invoke(index: Int): Any? = keySelector(items[index])
}
