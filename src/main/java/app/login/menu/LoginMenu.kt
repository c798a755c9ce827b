package app.login.menu

import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.config.tortanix.base.TortanixInsuranceType
import com.tortanix.android.networking.stores.quickaccess.QuickAccessImpl
import org.koin.java.KoinJavaComponent

/**
 * Builds the login screen's menu entries from the configured login menu flags, and quick access
 * once it is enrolled.
 */
class LoginMenu {
    private val config: TortanixConfig by KoinJavaComponent.inject(TortanixConfig::class.java)

    fun build(): List<LoginMenuItemType> = buildList {
        val menu = config.public.features.mobileApp.loginMenu
        // Once quick access is enrolled, its summary is a tap away before logging in.
        if (QuickAccessImpl.isEnrolled()) add(LoginMenuItemType.QuickAccess)
        if (menu.homePage) add(LoginMenuItemType.Homepage)
        if (menu.locations) add(LoginMenuItemType.Locations)
        if (menu.loanapp) {
            add(LoginMenuItemType.LoanApp)
            if (config.public.features.loanApp.hasTermRateURL) add(LoginMenuItemType.LoanAppRate)
        }
        if (menu.aboutUs) add(LoginMenuItemType.AboutUs)
        val insuranceType = config.public.base.cuinfo.insuranceType
        if (menu.insurance && insuranceType != TortanixInsuranceType.none) {
            add(LoginMenuItemType.Insurance(insuranceType))
        }
    }
}
