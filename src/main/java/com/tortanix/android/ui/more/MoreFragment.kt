/*
 * Builds the "More" tab as a Compose screen inside a fragment: a lazy list with the
 * current-account header, an optional show/hide account number row, a relationships link, logout,
 * and the configured menu categories. A menu click first goes through the view model's MFA check.
 * If the check reports true and the item has an MFA key, the fragment navigates to that key's
 * page. When an "MFAPrompt" fragment result arrives with RESULT_OK, the item held in
 * viewModel.selectedMenuItem is run through onMenuItemClick, which dispatches on the item's action
 * type. With user info present, the list is wrapped in a picker sheet for switching accounts, and
 * a loading overlay covers the screen while the network state is a Message.
 */
package com.tortanix.android.ui.more

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import com.tortanix.android.config.app.translate
import com.tortanix.android.config.menu.TortanixMenuAction
import com.tortanix.android.config.menu.TortanixMenuDefaults
import com.tortanix.android.config.menu.TortanixMenuItem
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.MMSession
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectTarget
import com.tortanix.android.networking.stores.userinfo.UserInfoStore
import com.tortanix.android.ui.login.model.LogoutReason
import com.tortanix.android.ui.mfa.model.MFASettingKey
import components.InfoRow
import ui.components.ListLine
import ui.components.TortanixOverlay
import ui.components.TortanixPickerSheet
import ui.components.rememberPickerSheetState
import ui.components.rememberTortanixPickerState
import formatting.Formatters
import components.headers.ThinHeader
import app.helpers.isNotNullOrBlank
import app.helpers.maskString
import app.helpers.navigate
import app.helpers.openLink
import app.helpers.reload
import app.helpers.showToast
import icons.AppIcon
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.result.ResultState
import theme.setTortanixContent
import app.more.AccountSettingsViewModel

/**
 * Hosts the Compose content in a ComposeView and keeps the click dispatch logic (onMenuItemClick,
 * linkForMenuItem) as fragment methods, so both the list and the MFA result listener can reach it.
 */
class MoreFragment : Fragment() {

    /**
     * Koin-injected on first access; supplies config.public.base, which gates the account-number
     * row and the relationships row and provides the routing number.
     */
    private val config: TortanixConfig by inject()

    private val mmSession: MMSession by inject()

    /**
     * Read during composition rather than cached; every branch checks userInfo for null, so the
     * screen also renders a reduced menu when no user info is loaded.
     */
    private val userInfoStore: UserInfoStore by inject()

    /**
     * Fragment-scoped through Koin's viewModel delegate, so selectedMenuItem,
     * shouldUnmaskAccountNumber and networkState survive recomposition and reach the MFA result
     * listener.
     */
    private val viewModel: AccountSettingsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Resumes the pending menu action once the MFA prompt has succeeded
        setFragmentResultListener("MFAPrompt", ::handleMfaResult)
    }

    /**
     * getInt returns 0 for a missing key, which equals RESULT_CANCELED, so a result without a code
     * counts as a failure. On any code other than RESULT_OK the pending item is kept, not cleared.
     */
    private fun handleMfaResult(requestKey: String, result: Bundle) {
        val resultCode = result.getInt("result")

        if (resultCode == Activity.RESULT_OK) {
            viewModel.selectedMenuItem?.let(::onMenuItemClick)
            // Cleared after running so a later OK result cannot replay the same action.
            viewModel.selectedMenuItem = null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast requires the host to be an AppCompatActivity; the action bar title is set each
        // time the view is created.
        val containingActivity = activity as AppCompatActivity
        containingActivity.supportActionBar?.title = translate("mobile.navbar.more")

        return ComposeView(requireContext()).apply {
            setTortanixContent {
                // A null userInfo selects the plain menu, which has no account picker and no click
                // handler on the header.
                val userInfo = userInfoStore.userInfo
                if (userInfo != null) {
                    // The entries keep the order of userAccounts, so the index the picker returns
                    // maps straight back to userAccounts[index] in onSelect.
                    val accountNames = userInfoStore.userInfo?.userAccounts?.map {
                        "${it.name} ${it.accountNumber.maskString()}"
                    } ?: emptyList()
                    // The initial selection is the index of the current account number, so the
                    // sheet opens with the active account highlighted.
                    val sheetState = rememberPickerSheetState(
                        rememberTortanixPickerState(
                            accountNames,
                            userInfo.getIndexForAccountNumber(userInfo.currentAccountNumber)
                        )
                    )
                    val scope = rememberCoroutineScope()
                    // Picking the already-active account does nothing. Picking another account
                    // calls changeActiveAccount: a failure shows a toast with the error code
                    // appended in parentheses, and success reloads.
                    TortanixPickerSheet(
                        onSelect = { index ->
                            val accountNumber = userInfo.userAccounts[index].accountNumber
                            if (userInfo.currentAccountNumber != accountNumber) {
                                viewModel.changeActiveAccount(
                                    accountNumber,
                                    { error ->
                                        showToast(translate("switchaccount.error.content") + " (" + error.code + ")")
                                    },
                                    { reload() },
                                )
                            }
                        },
                        state = sheetState,
                    ) {
                        // A coroutine scope is used because showing the sheet is a suspend call
                        // and onClick is not.
                        TortanixMenu(onAccountClick = { scope.launch { sheetState.sheetState.show() } })
                    }
                } else TortanixMenu()

                // Drawn after the menu so it sits on top of the list. It appears only while
                // networkState is a ResultState.Message.
                if (viewModel.networkState is ResultState.Message) {
                    TortanixOverlay(modifier = Modifier.fillMaxSize(), isLoading = true)
                }
            }
        }
    }

    /**
     * The opt-in is required for stickyHeader, which is used for the category headers below.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun TortanixMenu(
        onAccountClick: (() -> Unit)? = null,
    ) {
        val context = LocalContext.current
        val base = config.public.base
        val listState = rememberLazyListState()
        LazyColumn(
            modifier = Modifier.testTag("menu_column"),
            state = listState,
        ) {
            // The header shows the masked current account and the last login time. onClick is null
            // when no picker exists, so the row is not clickable then.
            val userInfo = userInfoStore.userInfo
            if (userInfo != null) {
                item {
                    ListLine(
                        text = "${userInfo.currentAccount.name} ${userInfo.currentAccountNumber.maskString()}",
                        subtitle = translate("last.login") + " " +
                            Formatters.formatDate(userInfo.lastLogin, "MMM d, yyy 'at' h:mm a"),
                        onClick = onAccountClick,
                    )
                }
            }
            // This item is built inline with a Feature action and the ACCOUNT_NUMBER MFA key, so
            // it passes the same MFA check as the configured items. The id "showAccountNumber"
            // makes onMenuItemClick toggle the unmask flag instead of navigating.
            if (base.enableShowAccountNumberButton) {
                item {
                    val item = TortanixMenuItem(
                        id = "showAccountNumber",
                        action = TortanixMenuAction.Feature,
                        label = "",
                        icon = AppIcon.Circle,
                        mfaKey = MFASettingKey.ACCOUNT_NUMBER,
                    )
                    UnmaskedAccountInfo(viewModel.shouldUnmaskAccountNumber) {
                        viewModel.checkMfaPrompt(
                            menuItem = item,
                            onError = { context.showToast(it.toString()) },
                            onSuccess = {
                                if (it && item.mfaKey != null) {
                                    navigate(MorePageAction.forSettingKey(item.mfaKey, true))
                                } else {
                                    onMenuItemClick(item)
                                }
                            }
                        )
                    }
                }
            }

            val relationships = userInfoStore.userInfo?.relationships
            // A null relationship list counts as empty.
            val hasNoRelationships = relationships.isNullOrEmpty()
            // All three config conditions must hold. For example, a true flag with a URL set but
            // numberOfDisplayedRelationships = 0 still hides the row.
            val showRelationshipPricing = base.showRelationshipPricing &&
                isNotNullOrBlank(base.relationshipPricingURL) &&
                base.numberOfDisplayedRelationships > 0
            if (!hasNoRelationships && showRelationshipPricing) {
                item {
                    ListLine(
                        text = translate("accountRelationships.title"),
                        leadingIcon = AppIcon.Handshake,
                        leadingIconColor = MaterialTheme.colorScheme.primary,
                        onClick = { navigate(MorePageAction.accountRelationshipsPage()) },
                    )
                }
            }

            // Logout is always listed and bypasses the MFA check.
            item {
                ListLine(
                    text = translate("mobile.menu.logout"),
                    leadingIcon = AppIcon.RightFromBracket,
                    leadingIconColor = MaterialTheme.colorScheme.primary,
                    onClick = { mmSession.logout(LogoutReason.UserLogout()) },
                )
            }

            // Each category adds an 8 dp spacer, a sticky header and its items. Item keys are the
            // menu ids, and LazyColumn requires keys to be unique across the whole list, including
            // across categories.
            for ((category, menuItems) in TortanixMenuDefaults.loggedInMenu) {
                item {
                    Spacer(modifier = Modifier.height(8.dp))
                }
                stickyHeader {
                    ThinHeader(translate(category.label))
                }
                items(menuItems, key = { it.id }) { menuItem ->
                    ListLine(
                        text = translate(menuItem.label),
                        leadingIcon = AppIcon.fromName(menuItem.icon) ?: AppIcon.Circle,
                        leadingIconColor = MaterialTheme.colorScheme.primary,
                        onClick = {
                            viewModel.checkMfaPrompt(
                                menuItem = menuItem,
                                onError = { context.showToast(it.toString()) },
                                onSuccess = {
                                    if (it && menuItem.mfaKey != null) {
                                        // Same MFA flow as the account-number row: a true result
                                        // with a key navigates to the setting page; otherwise the
                                        // item's action runs now.
                                        navigate(MorePageAction.forSettingKey(menuItem.mfaKey, true))
                                    } else {
                                        onMenuItemClick(menuItem)
                                    }
                                }
                            )
                        },
                    )
                }
            }
        }
    }

    /**
     * Maps Feature item ids to in-app destinations. An unknown id yields null, which
     * onMenuItemClick turns into no action. "link.sendMoney" reuses payverisSso with true passed
     * in.
     */
    private fun linkForMenuItem(menuItem: TortanixMenuItem) = when (menuItem.id) {
        "link.ach-early-pay" -> MorePageAction.achEarlyPay()
        "link.aboutus" -> MorePageAction.aboutGraph()
        "link.availableDisclosures" -> MorePageAction.availableDisclosures()
        "link.billpay" -> MorePageAction.billpayMenu()
        "link.editemail" -> MorePageAction.manageEmails()
        "link.hpa" -> MorePageAction.holdsPledgesAch()
        "link.locator" -> MorePageAction.locationsMenu()
        "link.loanapp" -> MorePageAction.loanAppMenu()
        "link.moneydesktop" -> MorePageAction.moneyDesktopSso()
        "link.quickaccess" -> MorePageAction.quickAccessSettings()
        "link.outstandingNSF" -> MorePageAction.outstandingItems()
        "link.remotecards" -> MorePageAction.remoteControlCards()
        "link.landetor" -> MorePageAction.landeTor()
        "link.settings" -> MorePageAction.settingsGraph()
        "link.statements" -> MorePageAction.documentGraph()
        "link.payveris" -> MorePageAction.payverisSso()
        "link.ytd" -> MorePageAction.ytdGraph()
        "link.zelle" -> MorePageAction.fiszelleSso()
        "link.sendMoney" -> MorePageAction.payverisSso(true)
        "link.notifications" -> MorePageAction.notificationSettings()
        "link.messageCenter" -> MorePageAction.messageCenter()
        else -> null
    }

    /**
     * Dispatches on the action type. An external app opens through app-launch SSO with its
     * provider. An external link opens only while the fragment has a context.
     */
    private fun onMenuItemClick(menuItem: TortanixMenuItem) = when (val action = menuItem.action) {
        is TortanixMenuAction.ExternalApp -> navigate(MorePageAction.appLaunchSso(action.provider))
        is TortanixMenuAction.ExternalLink -> context?.openLink(action.url, action.isThirdParty)
        // Feature items either toggle the account-number display or navigate to the destination
        // from linkForMenuItem.
        TortanixMenuAction.Feature -> when (menuItem.id) {
            "showAccountNumber" -> {
                // Flipping the flag recomposes UnmaskedAccountInfo, whose LaunchedEffect is keyed
                // on this value.
                viewModel.shouldUnmaskAccountNumber = !viewModel.shouldUnmaskAccountNumber
            }
            else -> linkForMenuItem(menuItem)?.let { navigate(it) }
        }
        is TortanixMenuAction.SSO -> navigate(
            MorePageAction.tortanixSso(
                SessionRedirectTarget.Tortanix(action.path),
                translate(menuItem.label),
                action.shouldEmbed,
            ),
            null
        )
    }

    @Composable
    private fun UnmaskedAccountInfo(shouldUnmask: Boolean, onClick: () -> Unit) {
        // Block screenshots while the account number is shown
        LaunchedEffect(shouldUnmask) {
            // This requires the host to be an AppCompatActivity, as in onCreateView.
            val activity = this@MoreFragment.activity as AppCompatActivity
            if (shouldUnmask) {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            } else {
                // Clearing waits 100 ms, so the secure flag stays on while the rows collapse. If
                // shouldUnmask turns true again within that time, LaunchedEffect cancels this
                // coroutine and the flag is never cleared.
                delay(100)
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
        Column {
            ListLine(
                text = translate(
                    if (shouldUnmask) {
                        "account_number.hide.button"
                    } else {
                        "account_number.show.button"
                    }
                ),
                leadingIcon = if (shouldUnmask) AppIcon.EyeSlash else AppIcon.Eye,
                leadingIconColor = MaterialTheme.colorScheme.primary,
                onClick = onClick,
            )
            // The details expand and collapse together with the flag.
            AnimatedVisibility(
                visible = shouldUnmask,
                enter = expandVertically(),
                exit = shrinkVertically(),
                label = "Account Info",
            ) {
                val context = LocalContext.current
                val clipboardManager = LocalClipboardManager.current
                Column {
                    // The account row is omitted without user info; the routing row is always
                    // shown once expanded.
                    val currentAccountNumber = userInfoStore.userInfo?.currentAccountNumber
                    if (currentAccountNumber != null) {
                        InfoRow(
                            label = translate("mobile.wireinfo.account-label"),
                            value = currentAccountNumber,
                            modifier = Modifier.padding(vertical = 4.dp),
                            onClick = {
                                clipboardManager.setText(AnnotatedString(currentAccountNumber))
                                // Android 13+ shows its own clipboard confirmation
                                if (Build.VERSION.SDK_INT < 33) {
                                    context.showToast("Copied!")
                                }
                            },
                        )
                    }
                    // Tapping the row copies the routing number from config, with a toast only
                    // below API 33.
                    InfoRow(
                        label = translate("mobile.wireinfo.routing-label"),
                        value = config.public.base.routingNumber,
                        modifier = Modifier.padding(vertical = 4.dp),
                        onClick = {
                            clipboardManager.setText(AnnotatedString(config.public.base.routingNumber))
                            if (Build.VERSION.SDK_INT < 33) {
                                context.showToast("Copied!")
                            }
                        },
                    )
                }
            }
        }
    }

}
