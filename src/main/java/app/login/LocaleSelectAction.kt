/*
 * Click handler for a locale row: it closes the dialog first, then tells the view model to switch
 * to its locale.
 */
package app.login

import com.tortanix.android.config.tortanix.features.TortanixLocale

internal class LocaleSelectAction(
    private val viewModel: LoginViewModel,
    private val locale: TortanixLocale,
) : () -> Unit {

    override fun invoke() = closeAndSelectLocale()

    private fun closeAndSelectLocale() {
        viewModel.closeDialog()
        viewModel.setLocale(locale)
    }
}
