/*
 * Shows the settings screen as Compose content inside a fragment. The screen is a loading overlay,
 * an error overlay or the settings list, chosen from the user info view model's loading and error
 * fields. Once the view exists, missing user info ends the session; otherwise the view model is
 * asked to prepare accounts and biometrics. The list shows rows gated by config feature flags,
 * navigates to sub-pages and opens a picker sheet for the default account. Biometric and
 * profile-deletion actions go through the view model and the session, and the biometric row
 * follows the view model's button state, which onBiometricButtonClick moves to RESET.
 */
package com.tortanix.android.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.tortanix.android.config.app.translate
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.MMSession
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectTarget
import com.tortanix.android.ui.login.model.LogoutReason
import com.tortanix.android.ui.loginProcess.postLogin.dorriLor.model.DorriLorViewModel
import com.tortanix.android.ui.settings.userinfo.model.BiometricButtonState
import com.tortanix.android.ui.settings.userinfo.model.UserInfoViewModel
import ui.components.ListLine
import ui.components.TortanixOverlay
import ui.components.TortanixPickerSheet
import ui.components.rememberPickerSheetState
import ui.components.rememberTortanixPickerState
import com.tortanix.android.R
import components.headers.ThinHeader
import icons.AppIcon
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import theme.AppThemeColors
import theme.setTortanixContent
import app.helpers.AlertAction
import app.helpers.maskString
import app.helpers.navigate
import app.helpers.showAlert
import app.helpers.showToast
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch

class SettingsFragment : Fragment() {
    private val tortanixConfig: TortanixConfig by inject()
    private val mmSession: MMSession by inject()
    /**
     * Scoped to the hosting activity rather than this fragment, so the same instance and its state
     * are seen by other fragments of that activity and survive this fragment's view being rebuilt.
     */
    val userInfoViewModel: UserInfoViewModel by activityViewModel()
    private val dorriLorViewModel: DorriLorViewModel by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.setTitle("Settings")
        // The loading check comes first, so while isLoading is true only the spinner shows, even
        // if an error is also set.
        return ComposeView(requireContext()).apply {
            setTortanixContent {
                if (userInfoViewModel.isLoading) {
                    TortanixOverlay(isLoading = true)
                } else if (userInfoViewModel.error != null) {
                    // The double-bang relies on the error read on the line above still being
                    // non-null when it is read again here.
                    SettingsErrorOverlay(userInfoViewModel.error!!)
                } else {
                    SettingsPage()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without user info there is nothing to show, so the session is ended
        if (userInfoViewModel.isUserInfoNull()) {
            // Logs out with the UserSession reason, and the return skips the account and biometric
            // setup below.
            mmSession.logout(LogoutReason.UserSession())
            return
        }

        // Accounts are set up before biometrics; SettingsPage reads userAccounts and
        // defaultAccountIndex from this setup, and the biometric row reads the button state from
        // the next call.
        userInfoViewModel.setupUserAccounts()
        userInfoViewModel.setupBiometrics(requireContext())
    }

    @Composable
    fun SettingsErrorOverlay(error: TortanixError) {
        // Retry only clears the error, so the content falls back to the loading or page branch;
        // nothing is fetched again here.
        TortanixOverlay(error = error, onRetry = { userInfoViewModel.error = null })
    }

    @Composable
    fun SettingsPage() {
        // One label per account, in the same order as userAccounts, so a picked index maps
        // straight back to its account in onSelect; each label is the name, a space, then the
        // masked account number.
        val accountTexts =
            userInfoViewModel.userAccounts.map { "${it.name} ${it.accountNumber.maskString()}" }
        val defaultAccountIndex = userInfoViewModel.defaultAccountIndex

        // The picker starts on defaultAccountIndex and stays hidden until the "change default
        // account" row shows it.
        val pickerSheetState = rememberPickerSheetState(rememberTortanixPickerState(accountTexts, defaultAccountIndex))
        // The row's click handler is not a coroutine, so showing the sheet is launched in this
        // composition-bound scope.
        val scope = rememberCoroutineScope()
        TortanixPickerSheet(
            onSelect = { index ->
                userInfoViewModel.changeDefaultAccount(userInfoViewModel.userAccounts[index])
            },
            state = pickerSheetState,

            content = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                ) {
                    ThinHeader(translate("settings.section.user.title"))
                    // The username and password lines use "disable" flags (shown unless set),
                    // while the DorriLor, address and suffix lines use "enabled" flags (hidden
                    // unless set).
                    if (!tortanixConfig.public.features.userSettings.disableUsernameChange) {
                        ListLine(text = translate("settings.user.changeusernamebuton"),
                            leadingIconColor = MaterialTheme.colors.primary, leadingIcon = AppIcon.User,
                            onClick = {
                                navigate(SettingsNavActions.changeUsernamePage())
                            })
                    }
                    if (!tortanixConfig.public.features.userSettings.disablePasswordChange) {
                        ListLine(text = translate("settings.user.changepasswordbutton"),
                            leadingIconColor = MaterialTheme.colors.primary,
                            leadingIcon = AppIcon.Key,
                            onClick = {
                                navigate(SettingsNavActions.changePasswordPage())
                            })
                    }

                    // This row and the next are gated by the same highRisk flag, so device
                    // management and the high-risk update appear or disappear together.
                    if (!tortanixConfig.public.features.highRisk.disableMenuOption) {
                        ListLine(text = translate("link.deviceManagement"),
                            leadingIconColor = MaterialTheme.colors.primary, leadingIcon = AppIcon.MobileScreenButton,
                            onClick = {
                                navigate(SettingsNavActions.deviceManagementPage())
                            })
                    }
                    if (!tortanixConfig.public.features.highRisk.disableMenuOption) {
                        ListLine(text = translate("settings.link.high_risk_update"),
                            leadingIconColor = MaterialTheme.colors.primary, leadingIcon = AppIcon.Lock,
                            onClick = {
                                navigate(SettingsNavActions.updateInfoPage())
                            })
                    }
                    // Unlike its neighbours, this row's label is a fixed string and is not passed
                    // through translate.
                    if (tortanixConfig.public.features.userSettings.updateRegEEnabled) {
                        ListLine(text = "DorriLor Settings",
                            leadingIconColor = MaterialTheme.colors.primary, leadingIcon = AppIcon.PiggyBank, onClick = {
                                navigate(SettingsNavActions.manageRegePage())
                            })
                    }


                    ThinHeader(translate("settings.section.account.title"))
                    // Not gated by any flag, so the default account can always be changed from
                    // here.
                    ListLine(text = translate("settings.user.changedefaultaccount"),
                        leadingIconColor = MaterialTheme.colors.primary, leadingIcon = AppIcon.User,
                        onClick = { scope.launch { pickerSheetState.sheetState.show() } })


                    if (tortanixConfig.public.features.userSettings.changeAddressEnabled) {
                        // Instead of a native page, this opens the SSO page with a Tortanix
                        // redirect target for the change-address path and a translated title.
                        ListLine(text = translate("settings.button.edit.address"),
                            leadingIconColor = MaterialTheme.colors.primary, leadingIcon = AppIcon.Home, onClick = {
                                navigate(
                                    SettingsNavActions.tortanixSsoPage(
                                        SessionRedirectTarget.Tortanix("settings/changeAddress"),
                                        translate("link.changeAddress"),
                                        true
                                    )
                                )
                            })
                    }
                    if (tortanixConfig.public.features.userSettings.editSuffixEnabled) {
                        ListLine(text = translate("settings.button.edit.suffix"),
                            leadingIconColor = MaterialTheme.colors.primary, leadingIcon = AppIcon.Pencil, onClick = {
                            navigate(SettingsNavActions.editSuffixPage())
                        })
                    }


                    // Always shown; email management has no feature flag here.
                    ListLine(text = translate("settings.button.edit.email"),
                        leadingIconColor = MaterialTheme.colors.primary, leadingIcon = AppIcon.At,
                        onClick = { navigate(SettingsNavActions.manageEmailsPage()) })

                    Divider(modifier = Modifier.padding(12.dp))

                    // When the state is DISABLED the whole biometric row is left out, which keeps
                    // the throwing DISABLED branch below out of reach.
                    if (userInfoViewModel.biometricButtonState != BiometricButtonState.DISABLED) {
                        // Each reachable state picks its title and a color used for both text and
                        // icon, e.g. HAS_DATA gives the "clear" title in the theme's error color.
                        val (title, color) = when (userInfoViewModel.biometricButtonState) {
                            BiometricButtonState.USER_DISABLED -> translate("mobile.settings.biometrics.prompt") to colorResource(R.color.button_constructive)
                            BiometricButtonState.HAS_DATA -> translate("mobile.settings.biometrics.clear") to MaterialTheme.colors.error
                            BiometricButtonState.RESET -> translate("mobile.settings.biometrics.reset") to AppThemeColors.resetColor
                            BiometricButtonState.DISABLED -> error("This should never happen, this state cannot be reached if the biometrics button is disabled")
                        }
                        // The button stops reacting once the biometrics have been reset
                        val isEnabled by remember {
                            derivedStateOf {
                                // derivedStateOf recomputes when biometricButtonState changes,
                                // e.g. after a confirmed clear moves HAS_DATA to RESET, the row
                                // shows the reset title and color with a null click handler.
                                userInfoViewModel.biometricButtonState != BiometricButtonState.RESET
                            }
                        }

                        ListLine(
                            text = title,
                            titleColor = color,
                            leadingIcon = AppIcon.Fingerprint,
                            leadingIconColor = color,
                            onClick = if (isEnabled) {
                                { onBiometricButtonClick() }
                            } else null
                        )
                    }
                    // Confirming calls deleteProfile. Success shows a second alert and then logs
                    // out, and failure shows the view model's current error as a toast. Cancel
                    // only closes the dialog.
                    ListLine(text = translate("deleteProfile.prompt.title"),
                        titleColor = MaterialTheme.colors.error,
                        leadingIcon = AppIcon.UserSlash,
                        leadingIconColor = MaterialTheme.colors.error,
                        onClick = {
                            showAlert(
                                title = translate("deleteProfile.prompt.title"),
                                message = translate("deleteProfile.prompt.message"),
                                cancelable = true,
                                positiveButton = AlertAction(translate("button.confirm")) { _, _ ->
                                    userInfoViewModel.deleteProfile(
                                        onSuccess = {
                                            showAlert(
                                                title = translate("deleteProfile.success.title"),
                                                message = translate("deleteProfile.success.message")
                                            )
                                            mmSession.logout()
                                        },
                                        onError = {
                                            showToast(userInfoViewModel.error.toString(), 1)
                                        }
                                    )
                                },
                                negativeButton = AlertAction(translate("button.cancel"))
                            )
                        })

                }
            })
    }

    /**
     * Moves the biometric button to RESET: from USER_DISABLED at once, from HAS_DATA only after
     * the user confirms the dialog. RESET and DISABLED clicks do nothing, and the row has no click
     * handler in RESET anyway.
     */
    fun onBiometricButtonClick() {
        when (userInfoViewModel.biometricButtonState) {
            BiometricButtonState.USER_DISABLED -> {
                userInfoViewModel.resetBiometricsPrompt()
                // The state is set after the prompt reset, which makes the row inert on the next
                // recomposition.
                userInfoViewModel.biometricButtonState = BiometricButtonState.RESET
            }

            BiometricButtonState.HAS_DATA -> {
                // The dialog's message and button labels are fixed strings, while its title is
                // translated.
                showAlert(
                    title = translate("mobile.settings.biometrics.clear"),
                    message = "This will clear your currently stored biometric login data and will require your username/password to login afterward",
                    positiveButton = AlertAction("Ok") { _, _ ->
                        userInfoViewModel.resetBiometricsPrompt()
                        // Same two steps as the USER_DISABLED branch, run only from the positive
                        // button; Cancel leaves the state at HAS_DATA.
                        userInfoViewModel.biometricButtonState = BiometricButtonState.RESET
                    },
                    negativeButton = AlertAction("Cancel")
                )
            }

            else -> Unit // Just ignore
        }
    }
}
