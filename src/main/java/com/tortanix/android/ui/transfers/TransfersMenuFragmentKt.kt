/*
 * Renders the transfers menu: a centered, scrollable column of buttons that start a transfer, open
 * scheduled or external transfer flows, or open history. Feature flags from TortanixConfig and the
 * account's transfer inquiry decide which buttons appear. TransfersViewModel is shared through the
 * transfers navigation graph's back stack entry and supplies loading, inquiry and error state.
 * TransfersMenuViewModel owns the snackbar errors, the setup dialog and the authentication check
 * that decides whether the external flows first pass through an MFA prompt. While the setup dialog
 * is open it shows a phone number, which PhoneNumber turns into a tappable link that opens the
 * dialer.
 */
package com.tortanix.android.ui.transfers

import android.content.Intent
import android.net.Uri
import android.telephony.PhoneNumberUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.di.MfaNavDirections
import com.tortanix.android.R
import com.tortanix.android.config.app.translate
import com.tortanix.android.config.tortanix.TortanixConfig
import app.helpers.navigateWithOptions
import com.tortanix.android.networking.error.TortanixError
import ui.adaptive.AdaptiveSheet
import ui.components.GiantButton
import components.LoadingIndicator
import ui.components.TortanixOverlay
import de.palm.composestateevents.EventEffect
import com.tortanix.android.ui.summary.ErrorEventEffect
import icons.AppIcon
import com.tortanix.android.ui.mfa.model.MFASettingKey
import theme.AppTheme
import theme.AppThemeColors
import com.tortanix.android.ui.transfers.create.model.TransferAccountType
import com.tortanix.android.ui.transfers.create.model.TransferInProgress
import com.tortanix.android.ui.transfers.model.TransfersMenuViewModel
import com.tortanix.android.ui.transfers.model.TransfersViewModel
import com.tortanix.android.util.Country
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Shows one of three things, chosen in this order: a full-screen loading indicator, the menu with
 * its optional setup sheet, or an error overlay with retry. The default `model` is scoped to the
 * `nav_graph_transfers` back stack entry, so other screens scoped to the same entry share that
 * instance. NavController's getBackStackEntry throws if that graph is not on the back stack, so
 * this screen must be reached inside that graph. The default `menu` is scoped to this destination.
 */
@Composable
fun TransfersMenuScreen(
    navController: NavController,
    menu: TransfersMenuViewModel = koinViewModel(),
    model: TransfersViewModel = koinViewModel(
        viewModelStoreOwner = navController.getBackStackEntry(R.id.nav_graph_transfers)
    )
) {
    val menuState by menu.state.collectAsStateWithLifecycle()
    val transfersState by model.state.collectAsStateWithLifecycle()
    val config = koinInject<TortanixConfig>()
    val scaffoldState = rememberScaffoldState()
    val buttonColors = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.colors.onBackground,
        contentColor = MaterialTheme.colors.secondary
    )
    // Holds the transfers error locally. While it is non-null the whole menu is replaced by the
    // overlay, and only the overlay's retry clears it. It uses `remember`, not a saveable variant,
    // so a configuration change resets it to null.
    var tempErrorState by remember { mutableStateOf<TortanixError?>(null) }

    // Menu errors go to a snackbar rather than the overlay. Passing `consumeError` marks the event
    // handled, so the snackbar is not shown again on recomposition.
    EventEffect(menuState.error, menu::consumeError) { error ->
        scaffoldState.snackbarHostState.showSnackbar(
            error.toString(),
            translate("button.dismiss"),
            SnackbarDuration.Long
        )
    }
    // The safe cast turns any error that is not a TortanixError into null, so such an error leaves
    // the menu visible instead of showing the overlay.
    ErrorEventEffect(transfersState.error, model::consumeError) { error ->
        tempErrorState = error as? TortanixError
    }

    // Loading is checked first, so a pending error overlay stays hidden until loading finishes.
    if (transfersState.loading) {
        LoadingIndicator(fullScreen = true)
    } else if (tempErrorState == null) {
        Scaffold(scaffoldState = scaffoldState) { contentPadding ->
            Box(
                modifier = Modifier
                    .background(AppThemeColors.background)
                    .fillMaxSize()
                    .padding(contentPadding)
            ) {
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .align(Alignment.Center)
                        .width(268.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // `initializeNewTransfer` runs before navigating, so the shared model holds a
                    // fresh transfer by the time the start screen reads it.
                    GiantButton(
                        AppIcon.ArrowRightArrowLeft,
                        Modifier.testTag("start_transfer").fillMaxWidth(),
                        translate("transfers.navigation.new_transfer"),
                        onClick = {
                            model.initializeNewTransfer()
                            navController.navigateWithOptions(TransfersNavigation.toStartTransfer())
                        }
                    )
                    if (config.public.features.transfers.allowBeyondMenuLink) {
                        // This button calls the same start flow as the button above, but seeds the
                        // transfer with a BeyondPayment account type instead of the default.
                        Button(
                            onClick = {
                                model.initializeNewTransfer(
                                    TransferInProgress(TransferAccountType.BeyondPayment())
                                )
                                navController.navigateWithOptions(TransfersNavigation.toStartTransfer())
                            },
                            modifier = Modifier.fillMaxWidth(),
                            colors = buttonColors
                        ) {
                            Text(translate("transfers.navigation.beyond_payment"))
                        }
                    }
                    if (config.public.features.transfers.scheduledTransfers) {
                        Button(
                            onClick = {
                                navController.navigateWithOptions(TransfersNavigation.toManageScheduledTransfers())
                            },
                            modifier = Modifier.fillMaxWidth(),
                            colors = buttonColors
                        ) {
                            Text(translate("transfers.navigation.scheduled_transfers"))
                        }
                    }
                    if (config.public.features.transfers.externalTransfers) {
                        // When external transfers are enabled, accounts that allow external
                        // accounts get two buttons. Other accounts get the request-access button
                        // only if that flag is also on. Otherwise nothing appears for this
                        // feature.
                        if (transfersState.transferInquiry.externalAccountsAllowedOnAccount) {
                            Button(
                                onClick = {
                                    menu.checkAuthentication { requiresMfa ->
                                        navController.navigateWithOptions(
                                            if (requiresMfa) {
                                                MfaNavDirections.actionGlobalMfaPrompt(MFASettingKey.EXTERNAL_TRANSFERS, true, 9002)
                                            } else {
                                                TransfersNavigation.toManageExternalAccounts()
                                            }
                                        )
                                    }
                                },
                                modifier = Modifier.fillMaxWidth(),
                                colors = buttonColors
                            ) {
                                Text(translate("transfers.navigation.external_accounts"))
                            }
                            Button(
                                onClick = {
                                    menu.checkAuthentication { requiresMfa ->
                                        navController.navigateWithOptions(
                                            if (requiresMfa) {
                                                MfaNavDirections.actionGlobalMfaPrompt(MFASettingKey.EXTERNAL_TRANSFERS, true, 9001)
                                            } else {
                                                TransfersNavigation.toManageExternalTransfers()
                                            }
                                        )
                                    }
                                },
                                modifier = Modifier.fillMaxWidth(),
                                colors = buttonColors
                            ) {
                                Text(translate("transfers.navigation.external_transfer"))
                            }
                        } else if (config.public.features.transfers.isShowACHORequestAccessButton) {
                            // This does not navigate. It sets the menu's dialog state, which shows
                            // the setup sheet further down.
                            Button(
                                onClick = { menu.showSetupExternalTransfers() },
                                modifier = Modifier.fillMaxWidth(),
                                colors = buttonColors
                            ) {
                                Text(translate("transfers.navigation.request_external_transfers"))
                            }
                        }
                    }
                    Button(
                        onClick = {
                            navController.navigateWithOptions(TransfersNavigation.toHelpPage())
                        },
                        modifier = Modifier.fillMaxWidth(),
                        colors = buttonColors
                    ) {
                        Text(translate("transfers.navigation.transfer_history"))
                    }
                }
            }
        }
        // The sheet is drawn after the Scaffold, only inside the menu branch, so it cannot appear
        // while loading or while the error overlay is shown. Dismissing it calls
        // `menu.dismissDialog`.
        if (menuState.dialog == TransfersMenuViewModel.Dialog.SetupExternalTransfers) {
            AdaptiveSheet(
                onDismissRequest = menu::dismissDialog,
                title = { Text(translate("transfers.setup.ach_transfers.title")) },
                content = {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            translate("transfers.setup.ach_transfers.message.phone"),
                            fontSize = 18.sp,
                            textAlign = TextAlign.Center
                        )
                        // Example: if the transfers phone setting is null, "" or "  ", the
                        // institution's phone from `cuinfo` is used instead. The number is shown
                        // only when the resulting value is not null.
                        var requestACHOPhoneNumber: String? = config.public.features.transfers.requestACHOPhoneNumber
                        // Fall back to the institution's general phone number
                        if (requestACHOPhoneNumber.isNullOrBlank()) {
                            requestACHOPhoneNumber = config.public.base.cuinfo.phone
                        }
                        if (requestACHOPhoneNumber != null) {
                            PhoneNumber(
                                requestACHOPhoneNumber,
                                Modifier.padding(top = 24.dp, bottom = 16.dp)
                            )
                        }
                    }
                }
            )
        }
    } else {
        // Retry clears the local error first, so the menu branch can render again once
        // `refreshState` completes without a new error.
        TortanixOverlay(
            tempErrorState,
            onRetry = {
                tempErrorState = null
                model.refreshState()
            }
        )
    }
}

/**
 * Builds a single annotated string, a phone glyph followed by the formatted number, with the whole
 * text inside one "make-call" annotation, so a tap anywhere on it opens the dialer.
 */
@Composable
private fun PhoneNumber(phoneNumber: String, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val text = buildAnnotatedString {
        // The annotation stays open until `pop()` below, so it covers the glyph, the spacing and
        // the number together.
        pushStringAnnotation("make-call", "make call")
        withStyle(
            SpanStyle(
                color = Color(0xFF34C759),
                fontFamily = AppTheme.fontAwesome.fontFamily,
                fontWeight = AppTheme.fontAwesome.fontWeight,
                fontSize = 22.sp
            )
        ) {
            // The glyph comes from the icon font, which is why this span sets AppTheme's
            // fontAwesome family and weight.
            append(AppIcon.Phone.unicode)
        }
        append("   ")
        withStyle(SpanStyle(fontSize = 22.sp, textDecoration = TextDecoration.Underline)) {
            // PhoneNumberUtils.formatNumber returns null when it cannot format the input for the
            // given country, and in that case the raw string is shown unchanged.
            append(PhoneNumberUtils.formatNumber(phoneNumber, Country.UnitedStates.code) ?: phoneNumber)
        }
        pop()
    }
    ClickableText(
        text = text,
        modifier = modifier,
        onClick = { offset ->
            if (text.getStringAnnotations("make-call", offset, offset).firstOrNull() != null) {
                logcat("Transfers", LogPriority.DEBUG) { "opening phone intent" }
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call. The URI uses the raw number, not the formatted display text.
                    context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
                } catch (e: Exception) {
                    // Failures such as no activity able to handle the intent are only logged, so
                    // the user gets no visible feedback.
                    logcat("Transfers", LogPriority.ERROR) { e.asLog() }
                }
            }
        }
    )
}
