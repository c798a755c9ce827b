package app.login.menu

import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.config.tortanix.base.TortanixInsuranceType
import org.koin.java.KoinJavaComponent

/**
 * Builds the login screen's menu entries from the configured login menu flags.
 */
class LoginMenu {
    private val config: TortanixConfig by KoinJavaComponent.inject(TortanixConfig::class.java)

    fun build(): List<LoginMenuItemType> = buildList {
        val menu = config.public.features.mobileApp.loginMenu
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
