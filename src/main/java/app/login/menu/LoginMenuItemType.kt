/*
 * Lists the kinds of login menu entries: singletons carry no data, Insurance holds the insurance
 * type choosing its title, and Link holds its title, URL and third-party warning flag.
 */
package app.login.menu

import com.tortanix.android.config.tortanix.base.TortanixInsuranceType

sealed interface LoginMenuItemType {
    data object Homepage : LoginMenuItemType
    data object AboutUs : LoginMenuItemType
    data class Insurance(val type: TortanixInsuranceType) : LoginMenuItemType
    data class Link(
        val title: String,
        val imageName: String,
        val url: String,
        val showThirdPartyWarning: Boolean,
    ) : LoginMenuItemType
    data object LoanApp : LoginMenuItemType
    data object LoanAppRate : LoginMenuItemType
    data object QuickAccess : LoginMenuItemType
    data object Locations : LoginMenuItemType
    data object More : LoginMenuItemType
}
