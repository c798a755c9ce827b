/*
 * Describes one login menu row: the init block picks a translation key for the title, an icon and
 * a click action from the item type. Values passed to the constructor for these survive only where
 * a branch leaves them unset. Actions take the MainActivity and either navigate through
 * GlobalDirections or open a URL. URL actions read TortanixConfig through a lazy Koin lookup,
 * while navigation actions are companion functions needing no instance state.
 */
package app.login.menu

import com.tortanix.android.GlobalDirections
import com.tortanix.android.MainActivity
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.config.tortanix.base.TortanixInsuranceType
import icons.AppIcon
import org.koin.java.KoinJavaComponent

data class LoginMenuButtonItem(
    val type: LoginMenuItemType,
    var title: String = "",
    var icon: AppIcon = AppIcon.Circle,
    var action: (activity: MainActivity) -> Unit = ::noOp
) {
    /**
     * Resolved from Koin on first access, so TortanixConfig must be registered before a URL action
     * runs. Navigation actions never touch it.
     */
    private val configLazy = KoinJavaComponent.inject<TortanixConfig>(TortanixConfig::class.java)
    val config get() = configLazy.value

    init {
        // Overrides whatever was passed for title, icon and action; the when is exhaustive over
        // the sealed type, so a new type must get a branch here.
        when (type) {
            LoginMenuItemType.AboutUs -> {
                title = "mobile.login-menu.about-us"
                icon = AppIcon.Question
                action = ::openAboutUs
            }
            LoginMenuItemType.Homepage -> {
                title = "mobile.login-menu.homepage"
                icon = AppIcon.Home
                action = ::openHomepage
            }
            is LoginMenuItemType.Insurance -> {
                when (type.type) {
                    TortanixInsuranceType.ncua -> title = "mobile.login-menu.ncua"
                    TortanixInsuranceType.asi -> title = "mobile.login-menu.asi"
                    // With none, the title stays as passed to the constructor, empty by default.
                    TortanixInsuranceType.none -> {}
                }
                icon = AppIcon.ShieldCheck
                action = ::openInsuranceMenu
            }
            is LoginMenuItemType.Link -> {
                // Link uses its own title as given rather than a translation key, and keeps the
                // passed icon, AppIcon.Circle by default.
                title = type.title
                action = ::openLink
            }
            LoginMenuItemType.LoanApp -> {
                title = "mobile.login-menu.loanapp"
                icon = AppIcon.loanIcon()
                action = ::openLoanApp
            }
            LoginMenuItemType.LoanAppRate -> {
                title = "link.loanapp-terms"
                icon = AppIcon.Percent
                action = ::openLoanAppRate
            }
            LoginMenuItemType.Locations -> {
                title = "mobile.login-menu.locator"
                icon = AppIcon.MapMarkerAlt
                action = ::openLocators
            }
            LoginMenuItemType.QuickAccess -> {
                title = "link.quickaccess"
                icon = AppIcon.ChartLine
                action = ::openQuickAccess
            }
            LoginMenuItemType.More -> {
                title = "mobile.navbar.more"
                icon = AppIcon.Ellipsis
                action = ::openMore
            }
        }
    }

    private fun openHomepage(it: MainActivity) {
        it.openUrl(config.`public`.base.homePageURL)
    }

    private fun openLink(it: MainActivity) {
        // The cast holds because init assigns openLink only for Link types.
        val link = type as LoginMenuItemType.Link
        it.openUrl(link.url, link.showThirdPartyWarning)
    }

    /**
     * Reading config here is what first resolves TortanixConfig from Koin if no other URL action
     * ran before.
     */
    private fun openLoanAppRate(it: MainActivity) {
        val terms = config.`public`.features.loanApp.termRateURL
        it.openUrl(terms)
    }

    /**
     * These actions need no instance state, so they live in the companion; noOp is the default
     * action that init then replaces.
     */
    companion object {
        private fun noOp(it: MainActivity) {}

        private fun openAboutUs(it: MainActivity) {
            it.navigate(GlobalDirections.aboutGraph())
        }
        private fun openInsuranceMenu(it: MainActivity) {
            it.navigate(GlobalDirections.insurance())
        }
        private fun openLoanApp(it: MainActivity) {
            it.navigate(GlobalDirections.loanAppMenu())
        }
        private fun openLocators(it: MainActivity) {
            it.navigate(GlobalDirections.locationsMenu())
        }
        private fun openQuickAccess(it: MainActivity) {
            it.navigate(GlobalDirections.quickSummary())
        }
        private fun openMore(it: MainActivity) {
            it.navigate(GlobalDirections.loginOverflowMenu())
        }
    }
}
