/*
 * Builds the app's navigation menu from fixed item definitions and the injected configuration.
 * Each feature-group property lists candidate items and then keeps only those whose config flags
 * are on. appMenu merges the groups, applies config overrides, appends external links and custom
 * forms, handles the loan-app terms entry and sorts by priority. loggedInMenu groups that result
 * under the sorted categories. Every property is a computed getter, so each read rebuilds its
 * lists from the current config and nothing is cached; the injected dependencies resolve lazily
 * through Koin, which must be started before any property is read.
 */
package com.tortanix.android.config.menu

import com.tortanix.android.config.app.AppConfig
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.config.tortanix.features.PayverisBillpayMode
import com.tortanix.android.ui.mfa.model.MFASettingKey
import icons.AppIcon
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object TortanixMenuDefaults: KoinComponent {
    /**
     * These ids tie items to categories: an item shows in loggedInMenu only under the category
     * whose id equals its category string, so changing a value here also changes which items land
     * in that section.
     */
    const val AccountCategory = "accounts"
    const val ServicesCategory = "services"
    const val ExternalCategory = "external"
    const val ProfileCategory = "profile"

    /**
     * Resolved lazily on first access through Koin, not when the object is created.
     */
    private val config: TortanixConfig by inject()
    private val appConfig: AppConfig by inject()

    /**
     * Built-in categories are ordered accounts 1000, services 900, external 500, profile 400. A
     * custom category whose id matches an entry already in the list replaces it in place; any
     * other is appended. After the final descending sort, a custom "services" with priority 1100
     * therefore moves above accounts.
     */
    val categories: List<TortanixMenuCategory>
        get() = buildList {
            add(TortanixMenuCategory(AccountCategory, "mobile.menu-header.account", 1000))
            add(TortanixMenuCategory(ServicesCategory, "mobile.menu-header.services", 900))
            add(TortanixMenuCategory(ExternalCategory, "mobile.menu-header.external", 500))
            add(TortanixMenuCategory(ProfileCategory, "mobile.menu-header.user-profile", 400))

            // Add custom categories from config
            for (category in config.public.menu.customCategories.entries) {
                val menuCategory = TortanixMenuCategory(
                    id = category.value.id,
                    label = category.value.label,
                    priority = category.value.priority
                )
                // Searches the list being built, which includes custom categories appended earlier
                // in this loop, so a repeated custom id replaces the earlier entry and the last
                // one wins.
                val idx = indexOfFirst { it.id == category.value.id }
                if (idx >= 0) {
                    // Override default category with custom settings
                    set(idx, menuCategory)
                } else {
                    add(menuCategory)
                }
            }
        }.sortedByDescending { it.priority }

    /**
     * Fallback icon lookup by item or form id, used only when config leaves the icon blank;
     * unknown ids get the circle icon.
     */
    private fun getIconFromId(id: String): String {
        return when (id) {
            "link.MoneyPass.ATMs" -> AppIcon.MapMarkerAlt
            "link.Travel.Notification" -> AppIcon.Plane
            "link.rates" -> AppIcon.Percent
            "link.loanapp" -> AppIcon.loanApp()
            "link-chatWithUs" -> AppIcon.Comment
            else -> AppIcon.Circle
        }.toString()
    }

    /**
     * These items have no config gate and are always part of appMenu, though config overrides can
     * still change their label, icon, category and priority.
     */
    val defaultFeatures: List<TortanixMenuItem>
        get() = listOf(
            TortanixMenuItem(
                id = "link.quickaccess",
                icon = AppIcon.Gear,
                category = ServicesCategory,
                priority = 460,
                action = TortanixMenuAction.Feature
            ),
            TortanixMenuItem(
                id = "link.settings",
                icon = AppIcon.Gear,
                category = ProfileCategory,
                priority = 601,
                action = TortanixMenuAction.Feature,
                mfaKey = MFASettingKey.USER_SETTINGS
            ),
            TortanixMenuItem(
                id = "link.aboutus",
                label = "mobile.menu.about-us",
                action = TortanixMenuAction.Feature,
                icon = AppIcon.Question,
                category = ProfileCategory,
                priority = 501
            ),
            TortanixMenuItem(
                id = "link.messageCenter",
                icon = AppIcon.CircleInfo,
                category = ProfileCategory,
                priority = 465,
                action = TortanixMenuAction.Feature
            ),
        )

    val appMenu: List<TortanixMenuItem>
        get() {
            // Group order matters beyond the final sort. The loan-app terms step takes the first
            // isLoanApp item in this order, and equal priorities keep this order because the sort
            // is stable.
            val features = buildList {
                addAll(defaultFeatures)
                addAll(tortanixFeatures)
                addAll(statementsFeatures)
                addAll(loanAppFeatures)
                addAll(mortgageFeatures)
                addAll(cardControlFeatures)
                addAll(billPayFeatures)
                addAll(SSOFeatures)
            }.toMutableList()

            val externalItems = config.public.menu.items
            // Non-external config items only override matching built-in items by id and are never
            // added themselves. External ones become new link items below.
            val (customItems, externalLinks) = externalItems.partition { !it.external }

            // Apply custom label, icon, category and priority overrides to built-in items
            features.replaceAll { menuItem ->
                val customItem = customItems
                    .firstOrNull { menuItem.id == it.id }
                    ?: return@replaceAll menuItem

                // A blank label, icon or category in config keeps the built-in value. Priority and
                // isLoanApp are always taken from the config item, so an override can clear the
                // loan-app flag of a built-in item.
                menuItem.copy(
                    label = customItem.label.ifBlank { menuItem.label },
                    icon = customItem.icon.ifBlank { menuItem.icon },
                    category = customItem.category.ifBlank { menuItem.category },
                    priority = customItem.priority,
                    isLoanApp = customItem.isLoanappLink
                )
            }

            // Only links marked for the main menu are kept. The suffix counts existing features
            // whose id contains the link id as a substring. For example, an external
            // "link.billpay" alongside enabled "link.billpay" and "link.billpay-sso" gives a count
            // of 2 and the id "link.billpay-2". The count is taken against features before any
            // links are added.
            val links = externalLinks
                .filter { it.includeInMainMenu }
                .filterNot { it.id == "link.loanapp" } // Loanapp item comes from loanAppFeatures
                .map { item ->
                    val duplicateCount = features.count { it.id.contains(item.id) }
                    val itemId = if (duplicateCount >= 1) "${item.id}-$duplicateCount" else item.id

                    TortanixMenuItem(
                        id = itemId,
                        action = TortanixMenuAction.ExternalLink(
                            url = item.url,
                            isThirdParty = item.warnThirdParty,
                        ),
                        label = item.label,
                        icon = item.icon.ifBlank { getIconFromId(item.id) },
                        category = item.category,
                        priority = item.priority,
                        isLoanApp = item.isLoanappLink,
                    )
                }

            features.addAll(links)

            // Add Custom Forms
            val customForms = config.public.features.customForms
            // Each configured form becomes an embedded, non-external SSO item with id
            // "link.<formID>" and provider "customForms/<formID>". Form ids are not checked
            // against existing item ids.
            if (customForms.enabled) {
                val customForms = customForms.forms
                    .map {
                        TortanixMenuItem(
                            id = "link.${it.formID}",
                            label = it.label,
                            icon = it.icon.ifBlank { getIconFromId(it.formID) },
                            category = it.category,
                            priority = it.priority,
                            action = TortanixMenuAction.SSO(
                                provider = "customForms/${it.formID}",
                                isExternal = false,
                                shouldEmbed = true
                            ),
                        )
                    }

                features.addAll(customForms)
            }

            // Add terms menu option for loanapp
            if (config.public.features.loanApp.hasTermRateURL) {
                // The terms entry sits directly below the first loan-app item in list order, in
                // the same category. An anchor at 482 puts the terms at 481. If no loan-app item
                // survived, no terms entry is added, and a null termRateURL becomes an empty
                // string.
                features.firstOrNull { it.isLoanApp }?.let { loanappConfig ->
                    features.add(
                        TortanixMenuItem(
                            id = "link.loanapp-terms",
                            icon = AppIcon.Percent,
                            category = loanappConfig.category,
                            priority = loanappConfig.priority - 1,
                            action = TortanixMenuAction.ExternalLink(
                                url = config.public.features.loanApp.termRateURL ?: "",
                                isThirdParty = false
                            )
                        )
                    )
                }
            } else {
                // Without a term-rate URL, every loan-app item is dropped: link.loanapp,
                // link.third-party-loanapp, link.quick-cash and any item that config flagged with
                // isLoanappLink.
                features.removeAll { it.isLoanApp }
            }

            // The sort is stable, so items with equal priority keep the insertion order built
            // above.
            return features.sortedByDescending { it.priority }
        }

    /**
     * appMenu is read inside the lambda, so the whole menu is rebuilt once per category. Items
     * whose category matches no category id are left out. Map order follows the priority-sorted
     * categories, and categories with no items are removed.
     */
    val loggedInMenu: Map<TortanixMenuCategory, List<TortanixMenuItem>>
        get() = categories.associateWith { category ->
            appMenu.filter { category.id == it.category }
        }.filter { it.value.isNotEmpty() }

    /**
     * Every item here is gated by its own feature flag. Notifications also need Google services to
     * be available on the device, not just the config flag.
     */
    val tortanixFeatures: List<TortanixMenuItem>
        get() = buildList {
            // Holds, pledges and ACH item, gated by the same config block that gates
            // link.ach-early-pay in SSOFeatures.
            add(TortanixMenuItem(
                id = "link.hpa",
                action = TortanixMenuAction.Feature,
                icon = AppIcon.Clock,
                category = AccountCategory,
                priority = 490,
            ))
            add(TortanixMenuItem(
                id = "link.locator",
                action = TortanixMenuAction.Feature,
                label = "mobile.menu.branch-atm-locator",
                icon = AppIcon.MapMarkerAlt,
                category = ServicesCategory,
                priority = 175
            ))
            add(TortanixMenuItem(
                id = "link.notifications",
                action = TortanixMenuAction.Feature,
                label = "mobile.menu.notifications",
                icon = AppIcon.Bell,
                category = ServicesCategory,
                priority = 460,
            ))
            add(TortanixMenuItem(
                id = "link.outstandingNSF",
                action = TortanixMenuAction.Feature,
                icon = AppIcon.ExclamationTriangle,
                category = AccountCategory,
                priority = 460,
            ))
            // Opens an embedded, non-external SSO session for provider "opensuffix" rather than a
            // native feature screen.
            add(TortanixMenuItem(
                id = "link.opensuffix",
                action = TortanixMenuAction.SSO(
                    provider = "opensuffix",
                    isExternal = false,
                    shouldEmbed = true
                ),
                icon = AppIcon.SquarePlus,
                category = AccountCategory,
                priority = 465
            ))
            add(TortanixMenuItem(
                id = "link.landetor",
                action = TortanixMenuAction.Feature,
                icon = AppIcon.Lock,
                category = ServicesCategory,
                priority = 430
            ))
            add(TortanixMenuItem(
                id = "link.ytd",
                action = TortanixMenuAction.Feature,
                icon = AppIcon.ChartLine,
                category = AccountCategory,
                priority = 480
            ))
            // Shares priority territory with link.settings (601) in the profile category, so this
            // item sorts just below it when both are present.
            add(TortanixMenuItem(
                id = "link.editemail",
                action = TortanixMenuAction.Feature,
                icon = AppIcon.At,
                category = ProfileCategory,
                priority = 600,
                mfaKey = MFASettingKey.USER_SETTINGS
            ))
            add(TortanixMenuItem(
                id = "link.availableDisclosures",
                action = TortanixMenuAction.Feature,
                icon = AppIcon.Book,
                category = ServicesCategory,
                priority = 420
            ))
        }.filter {
            when (it.id) {
                "link.hpa" -> config.public.features.holdsPledgesACH.enabled
                "link.locator" -> config.public.features.branchATMLocator.enabled
                "link.notifications" -> config.public.hasNotifications() && appConfig.googleServicesAvailable
                "link.outstandingNSF" -> config.public.features.outstandingNSF.enabled
                "link.opensuffix" -> config.public.features.openSuffix.enabled
                "link.landetor" -> config.public.features.landeTor.enabled
                "link.ytd" -> config.public.features.ytd.enabled
                "link.editemail" -> config.public.features.userSettings.showEmailInMainMenu
                "link.availableDisclosures" -> config.public.features.availableDisclosures.enabled
                else -> true
            }
        }

    /**
     * Both items carry isLoanApp, which makes them candidates to anchor the terms entry in
     * appMenu, and removes them when no term-rate URL is configured.
     */
    val loanAppFeatures: List<TortanixMenuItem>
        get() = buildList {
            // Loanapp menu option, shown when loanapp is enabled in config
            add(TortanixMenuItem(
                id = "link.loanapp",
                action = TortanixMenuAction.Feature,
                icon = AppIcon.loanApp(),
                category = ServicesCategory,
                priority = 482,
                isLoanApp = true
            ))

            // Third party loanapp menu option, shown when enabled in config
            val thirdPartyIcon = AppIcon.loanApp()
            // The SSO provider is read from config even when this item is later filtered out.
            add(TortanixMenuItem(
                id = "link.third-party-loanapp",
                action = TortanixMenuAction.SSO(config.public.features.singleSignOn.thirdPartyLoanapp.provider),
                icon = thirdPartyIcon,
                category = ServicesCategory,
                priority = 482,
                mfaKey = MFASettingKey.THIRD_PARTY_SSO,
                isLoanApp = true
            ))
        }.filter {
            // Both loanapp items share priority 482 and isLoanApp, and each is gated
            // separately, so both can show together.
            when (it.id) {
                "link.loanapp" -> config.public.features.loanApp.enabled
                "link.third-party-loanapp" -> config.public.features.singleSignOn.thirdPartyLoanapp.let { it.enabled && it.appEnabled }
                else -> true
            }
        }

    /**
     * Native and third-party statements share the file icon and the VIEW_DOCUMENTS MFA key. The
     * third-party one needs both enabled and appEnabled.
     */
    val statementsFeatures: List<TortanixMenuItem>
        get() = buildList {
            val configIcon = AppIcon.FileAlt

            add(TortanixMenuItem(
                id = "link.statements",
                action = TortanixMenuAction.Feature,
                icon = configIcon,
                category = AccountCategory,
                priority = 485,
                mfaKey = MFASettingKey.VIEW_DOCUMENTS
            ))
            add(TortanixMenuItem(
                id = "link.thirdpartystatements",
                action = TortanixMenuAction.SSO(config.public.features.singleSignOn.thirdPartyStatements.provider),
                icon = configIcon,
                category = AccountCategory,
                priority = 440,
                mfaKey = MFASettingKey.VIEW_DOCUMENTS
            ))
        }.filter {
            when (it.id) {
                "link.statements" -> config.public.features.statements.enabled
                "link.thirdpartystatements" -> config.public.features.singleSignOn.thirdPartyStatements.let { it.enabled && it.appEnabled }
                else -> true
            }
        }

    /**
     * Single mortgage SSO item, shown when the third-party mortgage flag is on. Its provider comes
     * from config.
     */
    val mortgageFeatures: List<TortanixMenuItem>
        get() = buildList {
            add(TortanixMenuItem(
                id = "link.mortgage",
                action = TortanixMenuAction.SSO(config.public.features.singleSignOn.thirdPartyMortgage.provider),
                icon = AppIcon.Home,
                category = ServicesCategory,
                priority = 483
            ))
        }.filter {
            when (it.id) {
                "link.mortgage" -> config.public.features.singleSignOn.thirdPartyMortgage.enabled
                else -> true
            }
        }

    /**
     * Native remote card controls and third-party card controls both sit at priority 475, so when
     * both are enabled they stay in this order after sorting.
     */
    val cardControlFeatures: List<TortanixMenuItem>
        get() {
            val features = buildList {
                add(TortanixMenuItem(
                    id = "link.remotecards",
                    action = TortanixMenuAction.Feature,
                    icon = AppIcon.CreditCard,
                    category = ServicesCategory,
                    priority = 475,
                    mfaKey = MFASettingKey.REMOTE_CONTROL_CARDS
                ))

                // Add Third Party Card Controls
                add(TortanixMenuItem(
                    id = "link.creditcard_controls",
                    action = TortanixMenuAction.ExternalApp(config.public.features.singleSignOn.ccControls.provider),
                    icon = AppIcon.CreditCard,
                    category = ServicesCategory,
                    priority = 475,
                    mfaKey = MFASettingKey.THIRD_PARTY_SSO
                ))

                // Rewards need both enabled and appEnabled, matching the other third-party SSO
                // items.
                val ccRewards = config.public.features.singleSignOn.ccRewards
                add(TortanixMenuItem(
                    id = "link.creditcard_rewards",
                    action = TortanixMenuAction.SSO(ccRewards.provider),
                    icon = AppIcon.Trophy,
                    category = ServicesCategory,
                    priority = 420,
                    mfaKey = MFASettingKey.THIRD_PARTY_SSO
                ))
            }

            return features.filter {
                when (it.id) {
                    "link.remotecards" -> config.public.features.remoteCards.enabled
                    "link.creditcard_controls" -> config.public.features.singleSignOn.ccControls.enabled
                    "link.creditcard_rewards" -> config.public.features.singleSignOn.ccRewards.let { it.enabled && it.appEnabled }
                    else -> true
                }
            }
        }

    /**
     * A mix of native features and SSO items, each gated separately. The order of entries in the
     * filter does not matter because each id matches exactly one branch.
     */
    val SSOFeatures: List<TortanixMenuItem>
        get() = buildList {
            // The FICO score item opens as an embedded, non-external SSO page.
            add(TortanixMenuItem(
                id = "link.ficoscore",
                action = TortanixMenuAction.SSO(
                    provider = "ficoscore",
                    isExternal = false,
                    shouldEmbed = true
                ),
                icon = AppIcon.MagnifyingGlassDollar,
                category = ServicesCategory,
                priority = 460,
            ))
            add(TortanixMenuItem(
                id = "link.moneydesktop",
                action = TortanixMenuAction.Feature,
                icon = AppIcon.MoneyBill,
                category = ServicesCategory,
                priority = 455,
                mfaKey = MFASettingKey.THIRD_PARTY_SSO
            ))
            add(TortanixMenuItem(
                id = "link.zelle",
                action = TortanixMenuAction.Feature,
                icon = AppIcon.DollarSign,
                category = ServicesCategory,
                priority = 415,
                mfaKey = MFASettingKey.ZELLE
            ))
            add(TortanixMenuItem(
                id = "link.savvy",
                action = TortanixMenuAction.SSO(config.public.features.singleSignOn.savvyMoney.provider),
                label = "singlesignon.savvy_money.title",
                icon = AppIcon.GaugeSimpleMax,
                category = ServicesCategory,
                priority = 410
            ))
            add(TortanixMenuItem(
                id = "link.ach-early-pay",
                action = TortanixMenuAction.Feature,
                icon = AppIcon.MoneyBillTransfer,
                category = ServicesCategory,
                priority = 450,
                mfaKey = MFASettingKey.USER_SETTINGS
            ))
            // Quick cash is flagged isLoanApp. It is therefore removed when no term-rate URL is
            // configured, and it can anchor the terms entry if no earlier loan-app item is
            // present. It needs both enabled and menuLoanappEnabled.
            add(TortanixMenuItem(
                id = "link.quick-cash",
                action = TortanixMenuAction.SSO("whisper_QCASH"),
                label = "singlesignon.qcash.title",
                icon = AppIcon.MoneyFromBracket,
                category = ServicesCategory,
                priority = 410,
                mfaKey = MFASettingKey.THIRD_PARTY_SSO,
                isLoanApp = true
            ))
        }.filter {
            when (it.id) {
                "link.moneydesktop" -> config.public.features.singleSignOn.moneyDesktop.enabled
                "link.zelle" -> config.public.features.singleSignOn.zelle.enabled
                "link.savvy" -> config.public.features.singleSignOn.savvyMoney.enabled
                "link.ach-early-pay" -> config.public.features.holdsPledgesACH.enableAchEarlyPay
                "link.quick-cash" -> config.public.features.singleSignOn.qCash.let { it.enabled && it.menuLoanappEnabled }
                "link.ficoscore" -> config.public.features.ficoScore.enabled
                else -> true
            }
        }

    /**
     * The API and SSO bill-pay variants are gated by separate flags and can both appear at
     * priority 455. The SSO variant reuses "link.billpay" as its label key.
     */
    val billPayFeatures: List<TortanixMenuItem>
        get() = buildList {
            val singleSignOnFeatures = config.public.features.singleSignOn
            add(TortanixMenuItem(
                id = "link.billpay",
                action = TortanixMenuAction.Feature,
                icon = AppIcon.Envelope,
                category = ServicesCategory,
                priority = 455,
            ))
            add(TortanixMenuItem(
                id = "link.billpay-sso",
                action = TortanixMenuAction.SSO(provider = "login_billpay"),
                label = "link.billpay",
                icon = AppIcon.Envelope,
                category = ServicesCategory,
                priority = 455,
                mfaKey = MFASettingKey.THIRD_PARTY_SSO
            ))
            // The Payveris items are added only in SSO mode, and the filter below checks the same
            // condition again. At priority 454, send money sorts directly after the 455 bill-pay
            // items.
            if (singleSignOnFeatures.payveris.enabled && singleSignOnFeatures.payveris.mode == PayverisBillpayMode.sso) {
                add(TortanixMenuItem(
                    id = "link.payveris",
                    action = TortanixMenuAction.Feature,
                    icon = AppIcon.Envelope,
                    category = ServicesCategory,
                    priority = 455,
                    mfaKey = MFASettingKey.THIRD_PARTY_SSO
                ))
                add(TortanixMenuItem(
                    id = "link.sendMoney",
                    action = TortanixMenuAction.Feature,
                    icon = AppIcon.DollarSign,
                    category = ServicesCategory,
                    priority = 454,
                    mfaKey = MFASettingKey.THIRD_PARTY_SSO
                ))
            }
        }.filter {
            when (it.id) {
                "link.billpay" -> config.public.features.singleSignOn.billPay.appApiEnabled
                "link.billpay-sso" -> config.public.features.singleSignOn.billPay.appSSOEnabled
                "link.payveris" -> config.public.features.singleSignOn.payveris.let { it.enabled && it.mode == PayverisBillpayMode.sso }
                "link.sendMoney" -> config.public.features.singleSignOn.payveris.let { it.enableP2PMenuOption && it.enabled && it.mode == PayverisBillpayMode.sso }
                else -> true
            }
        }
}
