/*
 * Renders the notification settings screen: a master switch, sections for checking, savings and
 * loans, an always-present section of extra alerts with cleared check numbers, and the info and
 * entry dialogs these sections open. NotificationSettingsScreen reads everything from
 * NotificationSettingsViewModel and hands its notificationState to every section composable. Each
 * section writes user edits straight into that one shared object. Dialog visibility lives in
 * boolean flags on the model: info buttons set a flag to true, and each dialog's dismiss callback
 * sets it back to false. On Android 13 and above the screen also drives the notification
 * permission request, and the outcome sets model.allowEnrolling, which gates the master switch.
 */
package app.notifications.savingsgoals

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.result.ResultState
import app.ui.preference.SwitchPreference
import app.ui.preference.TextPreferenceImpl
import app.ui.preference.SelectionPreference
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.tortanix.android.config.app.translate
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.stores.notifications.model.BalanceBelowType
import com.tortanix.android.networking.stores.summary.model.SummaryShareGroup
import com.tortanix.android.ui.notifications.model.NotificationSettingsViewModel
import com.tortanix.android.ui.notifications.model.NotificationState
import components.LoadingIndicator
import components.headers.PhatInfoHeader
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import ui.components.material.AppChip
import ui.text.amountVisualTransformation

/**
 * Shows the given chip text as is; MoreSettings passes each cleared check entry, either a single
 * number or a "start-end" range.
 */
@Composable
private fun TortanixChipLabelAndTrailingiconQualifier(number: String) {
    Text(text = number)
}

/**
 * Checking section: a header whose info icon calls onInfoClick, a switch for checkingEnabled, and
 * two amount fields that expand into view only while that switch is on. Both fields keep raw digit
 * strings in notificationState; amountVisualTransformation(2) only changes how they are displayed,
 * not the stored value.
 */
@Composable
fun CheckingSettings(
    notificationState: NotificationState,
    onInfoClick: () -> Unit
) {
    // Captured here so the Done action of the last field can drop focus from it, which ends
    // editing.
    val focusManager = LocalFocusManager.current
    Column {
        PhatInfoHeader(
            text = translate("mobile.notifications-settings.checking-settings-header"),
            onClick = onInfoClick,
        )
        SwitchPreference(
            title = translate("mobile.notifications-settings.enable-checking-notifications"),
            checked = notificationState.checkingEnabled,
            onCheckedChange = { notificationState.checkingEnabled = it },
        )
        // Hidden fields leave composition, but their values stay in notificationState, so turning
        // the switch off and on again shows the earlier amounts.
        AnimatedVisibility(
            visible = notificationState.checkingEnabled,
            enter = expandVertically(),
            exit = shrinkVertically(),
            label = "Checking settings"
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Input is cleaned on every keystroke: non-digits are dropped, leading zeros are
                // trimmed and at most 9 digits are kept. Typing "0012a345" stores "12345",
                // "1234567890" stores "123456789", and "000" becomes empty, so a zero amount
                // cannot be kept. Char.isDigit accepts any Unicode decimal digit, not only ASCII 0
                // to 9.
                TextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = notificationState.checkingTransactionAmount,
                    onValueChange = {
                        notificationState.checkingTransactionAmount = it.filter { it.isDigit() }.trimStart('0')
                            .take(9)
                    },
                    label = { Text(translate("mobile.notifications-info.checking-tx-amount")) },
                    singleLine = true,
                    visualTransformation = amountVisualTransformation(2),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next
                    ),
                )
                // Same cleaning rule as the field above. It uses ImeAction.Done because it is the
                // last field of the section, and onDone clears focus instead of moving on.
                TextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = notificationState.checkingBalanceBelowAmount,
                    onValueChange = {
                        notificationState.checkingBalanceBelowAmount =
                            it.filter { it.isDigit() }.trimStart('0').take(9)
                    },
                    label = { Text(translate("mobile.notifications-info.checking-balance-below")) },
                    singleLine = true,
                    visualTransformation = amountVisualTransformation(2),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = { focusManager.clearFocus() })
                )
            }
        }
    }
}

/**
 * Info dialog for the checking section; the OK button and taps outside both call onDismiss, and
 * the body reuses the label key of the transaction amount field.
 */
@Composable
fun CheckingInfoDialog(onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(translate("app.ok"))
            }
        },
        title = {
            Text(translate("mobile.notifications-settings.checking-settings-header"))
        },
        text = {
            Text(translate("mobile.notifications-info.checking-tx-amount"))
        }
    )
}

/**
 * Loan section, built like the checking one but with a single amount field plus a nested reminders
 * switch; the reminders content shows only while both loanEnabled and loanRemindersEnabled are
 * true.
 */
@Composable
fun LoanSettings(
    notificationState: NotificationState,
    onInfoClick: () -> Unit
) {
    val focusManager = LocalFocusManager.current
    Column {
        PhatInfoHeader(
            text = translate("mobile.notifications-settings.loan-settings-header"),
            onClick = onInfoClick,
        )
        SwitchPreference(
            title = translate("mobile.notifications-settings.enable-loan-notifications"),
            checked = notificationState.loanEnabled,
            onCheckedChange = { notificationState.loanEnabled = it },
        )
        AnimatedVisibility(
            visible = notificationState.loanEnabled,
            enter = expandVertically(),
            exit = shrinkVertically(),
            label = "Loan settings"
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Digits only, leading zeros trimmed, 9 digits at most, as in the other amount
                // fields. No keyboardActions are given, so Next or Done falls back to the field's
                // default IME handling.
                TextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    value = notificationState.loanTransactionAmount,
                    onValueChange = {
                        notificationState.loanTransactionAmount =
                            it.filter { it.isDigit() }.trimStart('0').take(9)
                    },
                    label = { Text(translate("mobile.notifications-info.loan-tx-amount")) },
                    singleLine = true,
                    visualTransformation = amountVisualTransformation(2),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        // Another field follows when reminders are shown
                        imeAction = if (notificationState.loanRemindersEnabled) ImeAction.Next else ImeAction.Done
                    ),
                )
                // Nested inside the loanEnabled block, so switching loans off also hides this
                // switch, while loanRemindersEnabled keeps its value.
                SwitchPreference(
                    title = translate("settings.notifications.loan.reminders.enabled"),
                    checked = notificationState.loanRemindersEnabled,
                    onCheckedChange = { notificationState.loanRemindersEnabled = it }
                )
                AnimatedVisibility(
                    visible = notificationState.loanRemindersEnabled,
                    enter = expandVertically(),
                    exit = shrinkVertically(),
                    label = "Loan settings"
                ) {
                    // LoanSettingsContent is called with the shared state and the focus manager,
                    // and its result is invoked with this AnimatedVisibilityScope, so whatever it
                    // yields is composed inside the reminders animation.
                    LoanSettingsContent(notificationState, focusManager)(this)
                }
            }
        }
    }
}

/**
 * Loan info dialog; as with the checking one, OK and outside taps both end in onDismiss.
 */
@Composable
fun LoanInfoDialog(onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(translate("app.ok"))
            }
        },
        title = {
            Text(translate("mobile.notifications-settings.loan-settings-header"))
        },
        text = {
            Text(translate("mobile.notifications-info.loan-tx-amount"))
        }
    )
}

/**
 * Extra alerts section shown on every visit: four on/off switches (one of them removable by
 * config), a balance-below type picker, a row that opens the cleared check entry dialog, and one
 * chip per stored cleared check with a trailing control that asks for its removal. Adding and
 * removing go through the callbacks, so this composable never edits the check lists itself.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MoreSettings(
    notificationState: NotificationState,
    onInfoClick: () -> Unit,
    onCheckNumberClick: () -> Unit,
    onRemoveCheckNumber: (String) -> Unit
) {
    // MoreInfoDialog checks the same disableCCPushNotifications flag, so its help text lists card
    // alerts exactly when this switch is shown.
    val config = koinInject<TortanixConfig>()
    Column {
        PhatInfoHeader(
            text = translate("settings.notifications.additional.title"),
            onClick = onInfoClick,
        )
        SwitchPreference(
            title = translate("settings.notifications.additional.credit_union.title"),
            checked = notificationState.creditUnionNotificationsEnabled,
            onCheckedChange = { notificationState.creditUnionNotificationsEnabled = it },
        )
        SwitchPreference(
            title = translate("settings.notifications.additional.new_device"),
            checked = notificationState.newDeviceLoginEnabled,
            onCheckedChange = { notificationState.newDeviceLoginEnabled = it }
        )
        // When the flag is true the card alerts switch is not composed at all, so
        // cardAlertsEnabled cannot be changed from this screen.
        if (!config.public.features.mobileApp.disableCCPushNotifications)
            SwitchPreference(
                title = translate("settings.notifications.additional.card_alerts"),
                checked = notificationState.cardAlertsEnabled,
                onCheckedChange = { notificationState.cardAlertsEnabled = it }
            )
        SwitchPreference(
            title = translate("settings.notifications.additional.direct_deposit"),
            checked = notificationState.directDepositNotificationsEnabled,
            onCheckedChange = { notificationState.directDepositNotificationsEnabled = it }
        )
        Divider(Modifier.padding(horizontal = 8.dp))
        // Each BalanceBelowType entry is offered with its toString() as the label, and the current
        // value's toString() is the summary, so the visible text is whatever toString() returns
        // for the constant.
        SelectionPreference(
            title = translate("settings.notifications.additional.balance_below_type.label"),
            value = notificationState.balanceBelowType,
            items = BalanceBelowType.entries.associateWith { it.toString() },
            summary = notificationState.balanceBelowType.toString(),
            onValueChange = { notificationState.balanceBelowType = it },
        )
        Divider(Modifier.padding(horizontal = 8.dp))
        // Opens AddClearedCheckDialog through onCheckNumberClick, which the screen maps to
        // showClearedCheckDialog = true.
        TextPreferenceImpl(
            title = translate("settings.notifications.additional.check_number.title"),
            action = onCheckNumberClick,
        )
        // Chips wrap onto new lines, and each line is centred with 8dp between chips.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally)
        ) {
            with(notificationState) {
                // Single numbers and ranges are merged into one list of display strings; a range
                // with start 100 and end 120 becomes "100-120". Duplicates are kept, so the same
                // text can appear as two chips.
                val notificationChecks = clearedCheckNumbers + clearedCheckRanges.map { "${it.start}-${it.end}" }
                // Sorting is by string, not by number: "25", "100" and "30-40" come out as "100",
                // "25", "30-40". Tapping the chip body does nothing; only the trailing content
                // calls onRemoveCheckNumber, and it passes the display string, so the remover
                // receives "100-120" style text for ranges.
                notificationChecks.sortedBy { it }
                    .forEach { check ->
                        AppChip(
                            onClick = {},
                            content = {
                                TortanixChipLabelAndTrailingiconQualifier(check)
                            },
                            trailingContent = {
                                MoreSettingsItem(
                                    { onRemoveCheckNumber(check) },
                                    check
                                )()
                            }
                        )
                    }
            }
        }
    }
}

/**
 * Savings section, shaped like the checking one with a transaction amount and a balance-below
 * amount. It adds a row that reports how many savings goals are enabled and opens the goals screen
 * through onSavingsGoalClicked.
 */
@Composable
fun SavingsSettings(
    notificationState: NotificationState,
    onInfoClick: () -> Unit,
    onSavingsGoalClicked: () -> Unit
) {
    val focusManager = LocalFocusManager.current
    Column {
        PhatInfoHeader(
            text = translate("mobile.notifications-settings.savings-settings-header"),
            onClick = onInfoClick,
        )
        SwitchPreference(
            title = translate("mobile.notifications-settings.enable-savings-notifications"),
            checked = notificationState.savingsEnabled,
            onCheckedChange = { notificationState.savingsEnabled = it },
        )
        AnimatedVisibility(
            visible = notificationState.savingsEnabled,
            enter = expandVertically(),
            exit = shrinkVertically(),
            label = "Savings settings"
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Same digit cleaning as elsewhere: "007.50" is stored as "750", and input longer
                // than 9 digits is cut to the first 9.
                TextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    value = notificationState.savingsTransactionAmount,
                    onValueChange = {
                        notificationState.savingsTransactionAmount =
                            it.filter { it.isDigit() }.trimStart('0').take(9)
                    },
                    label = { Text(translate("mobile.notifications-info.savings-tx-amount")) },
                    singleLine = true,
                    visualTransformation = amountVisualTransformation(2),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next
                    ),
                )
                // Last text field in this section, so Done clears focus; the goals row below takes
                // no keyboard input.
                TextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    value = notificationState.savingsBalanceBelowAmount,
                    onValueChange = {
                        notificationState.savingsBalanceBelowAmount =
                            it.filter { it.isDigit() }.trimStart('0').take(9)
                    },
                    label = { Text(translate("mobile.notifications-info.savings-balance-below")) },
                    singleLine = true,
                    visualTransformation = amountVisualTransformation(2),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = { focusManager.clearFocus() })
                )

                // Only goals with enabled set are counted. With three goals of which one is
                // enabled, 1 is passed to translate together with the subtitle key.
                val activeSavingsGoals = notificationState.savingsGoals.filter { it.enabled }
                TextPreferenceImpl(
                    title = translate("settings.notifications.savings.goals.title"),
                    subtitle = translate(
                        "mobile.notifications-info.savings-goal.subtitle",
                        activeSavingsGoals.size
                    ),
                    action = onSavingsGoalClicked
                )
            }
        }
    }
}

/**
 * Savings info dialog; unlike the other two section dialogs, it stacks two texts, one per amount
 * field.
 */
@Composable
fun SavingsInfoDialog(onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(translate("app.ok"))
            }
        },
        title = {
            Text(translate("mobile.notifications-settings.savings-settings-header"))
        },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(translate("mobile.notifications-info.savings-tx-amount"))
                Text(translate("mobile.notifications-info.savings-balance-below"))
            }
        }
    )
}

/**
 * Entry composable for the screen. Permission handling runs first, whether or not data has loaded.
 * Then either a full-screen loading indicator or the scrolling form is shown, and section dialogs
 * are drawn after the form according to flags on the model. The permission rationale dialog sits
 * outside the loading branch, so it can appear while loading is still shown.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun NotificationSettingsScreen(
    model: NotificationSettingsViewModel = koinViewModel(),
    onSavingsGoalClicked: () -> Unit
) {
    // Called before the version check because both the automatic request and the rationale
    // dialog's confirm button use this one launcher. The user's answer is written to
    // model.allowEnrolling, so a denial hides the master switch.
    val askPermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            model.allowEnrolling = isGranted
        }
    // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU, API 33), so the
    // request flow exists only there.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val notificationPermissionState =
            rememberPermissionState(permission = Manifest.permission.POST_NOTIFICATIONS)
        // Keyed on the remembered permission state, so the check runs when the screen enters
        // composition and again only if that state object changes. Already granted enables
        // enrolling, the rationale case asks the model to open the explanation dialog, and
        // anything else launches the system request directly.
        LaunchedEffect(notificationPermissionState) {
            when {
                notificationPermissionState.status.isGranted -> model.allowEnrolling = true

                // On this path allowEnrolling is not set; it changes only if the user later
                // confirms the rationale dialog and answers the system prompt.
                notificationPermissionState.status
                    .shouldShowRationale -> model.openNotificationPermissionDialog()

                else -> askPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    } else {
        // Below Android 13 no runtime grant is needed, so enrolling is allowed; this assignment
        // runs on every composition of the screen.
        model.allowEnrolling = true
    }
    // While networkState is a ResultState.Message, the whole form and the section dialogs are
    // replaced by a full-screen loading indicator.
    if (model.networkState is ResultState.Message)
        LoadingIndicator(fullScreen = true)
    else {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState())
        ) {
            // Without allowEnrolling the master switch is hidden, but the sections below are still
            // shown and editable.
            if (model.allowEnrolling)
                SwitchPreference(
                    title = translate("mobile.notifications-settings.enable-notifications"),
                    checked = model.notificationState.enabled,
                    onCheckedChange = { model.notificationState.enabled = it },
                )
            Column {
                // Checking appears only when some share is in the CHECKING group, savings only for
                // the SAVINGS group, and loans only when the summary's loan list is not empty.
                if (model.summary.shares.any { it.shareGroup == SummaryShareGroup.CHECKING }) {
                    CheckingSettings(model.notificationState) {
                        model.showCheckingInfo = true
                    }
                }
                if (model.summary.shares.any { it.shareGroup == SummaryShareGroup.SAVINGS }) {
                    SavingsSettings(
                        notificationState = model.notificationState,
                        onInfoClick = { model.showSavingsInfo = true },
                        onSavingsGoalClicked = onSavingsGoalClicked
                    )
                }
                if (model.summary.loans.isNotEmpty()) {
                    LoanSettings(model.notificationState) {
                        model.showLoanInfo = true
                    }
                }
                // MoreSettings is always shown. Its three callbacks open the info dialog, open the
                // cleared check entry dialog, and forward a chip's text to
                // model.removeClearedCheck.
                MoreSettings(model.notificationState, { model.showMoreInfo = true },
                    { model.showClearedCheckDialog = true },
                    { model.removeClearedCheck(it) })
            }
        }
        // Each dialog is composed only while its flag is true; its dismiss lambda clears that
        // flag, which removes the dialog on the next composition.
        if (model.showCheckingInfo) {
            CheckingInfoDialog {
                model.showCheckingInfo = false
            }
        }
        if (model.showSavingsInfo) {
            SavingsInfoDialog {
                model.showSavingsInfo = false
            }
        }
        if (model.showLoanInfo) {
            LoanInfoDialog {
                model.showLoanInfo = false
            }
        }
        if (model.showMoreInfo) {
            MoreInfoDialog(dismissDialog = { model.showMoreInfo = false })
        }
        // Text confirmed in the entry dialog goes unchanged to model.addClearedCheck; the dialog
        // then closes itself through onDismiss.
        if (model.showClearedCheckDialog) {
            AddClearedCheckDialog(
                onAdd = { model.addClearedCheck(it) },
                onDismiss = { model.showClearedCheckDialog = false }
            )
        }
    }
    // Shown only on Android 13 and above, even if the flag is set. Confirm launches the system
    // request and then dismisses the dialog. The deny button and outside taps only dismiss,
    // leaving allowEnrolling as it was.
    if (model.showNotificationPermissionDialog && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        AlertDialog(
            onDismissRequest = model::dismissDialog,
            confirmButton = {
                TextButton(
                    onClick = {
                        askPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        model.dismissDialog()
                    }
                ) {
                    Text(translate("mobile.notifications-settings.grant-permission"))
                }
            },
            dismissButton = {
                TextButton(onClick = model::dismissDialog) {
                    Text(translate("mobile.notifications-settings.grant-permission-deny"))
                }
            },
            title = {
                Text(translate("notifications.permission.rationale.title"))
            },
            text = {
                Text(translate("notifications.permission.rationale.message"))
            })
    }
}

/**
 * Help dialog for MoreSettings: one bold title and one explanation per option, in the same order
 * as the section. Card alerts help is left out under the same config flag that hides its switch.
 */
@Composable
fun MoreInfoDialog(dismissDialog: () -> Unit) {
    val config = koinInject<TortanixConfig>()
    AlertDialog(
        onDismissRequest = dismissDialog,
        confirmButton = {
            TextButton(onClick = dismissDialog) {
                Text(translate("app.done"))
            }
        },
        title = {
            Text(translate("settings.notifications.additional.title"))
        },
        text = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(
                        text = translate("settings.notifications.additional.credit_union.title"),
                        fontWeight = FontWeight.Bold
                    )
                    // When the credit union has no configured name, the literal "us" is passed to
                    // translate instead.
                    val name = config.public.base.cuinfo.name
                    Text(translate("mobile.notifications-info.credit-union-notifications", name ?: "us"))
                }
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(
                        text = translate("settings.notifications.additional.new_device"),
                        fontWeight = FontWeight.Bold
                    )
                    Text(translate("mobile.notifications-info.new-device-login-alerts"))
                }
                if (!config.public.features.mobileApp.disableCCPushNotifications) {
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text(
                            text = translate("settings.notifications.additional.card_alerts"),
                            fontWeight = FontWeight.Bold
                        )
                        Text(translate("mobile.notifications-info.card-alerts"))
                    }
                }
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(
                        text = translate("settings.notifications.additional.direct_deposit"),
                        fontWeight = FontWeight.Bold
                    )
                    Text(translate("mobile.notifications-info.direct-deposit-alerts"))
                }
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(
                        text = translate("settings.notifications.additional.balance_below_type.label"),
                        fontWeight = FontWeight.Bold
                    )
                    Text(translate("mobile.notifications-info.balance-type"))
                }
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(
                        text = translate("settings.notifications.additional.check_number.title"),
                        fontWeight = FontWeight.Bold
                    )
                    Text(translate("mobile.notifications-info.cleared-check-numbers"))
                }
            }
        },
    )
}

/**
 * Entry dialog for cleared checks. The field rejects any edit that adds characters other than
 * digits, commas, spaces and dashes, so the stored text always matches the pattern. Both the Done
 * button and the keyboard Done action pass that text to onAdd and then call onDismiss.
 */
@Composable
fun AddClearedCheckDialog(onAdd: (String) -> Unit, onDismiss: () -> Unit) {
    val focusManager = LocalFocusManager.current
    // Digits, commas, spaces and dashes for single numbers and ranges
    val regex = Regex("^[0-9, -]*$")
    // Held by the dialog itself; it starts empty each time the dialog enters composition and is
    // lost when it closes.
    var checkNumberText by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    onAdd(checkNumberText)
                    onDismiss()
                },
                enabled = regex.matches(checkNumberText)
            ) {
                Text(text = translate("app.done"))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = translate("app.cancel"))
            }
        },
        title = {
            Text(text = translate("settings.notifications.additional.check_number.title"))
        },
        text = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Text(translate("settings.notifications.additional.check_number.description"))
                // Edits that break the pattern are ignored, so pasting "12a" keeps the previous
                // text. The pattern checks characters only: "12, 15-20" passes, but so do "--" and
                // an empty entry, since * allows zero characters.
                TextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = checkNumberText,
                    onValueChange = { if (regex.matches(it)) checkNumberText = it },
                    label = {
                        Text(text = translate("settings.notifications.additional.check_number.title"))
                    },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = {
                        focusManager.clearFocus()
                        if (regex.matches(checkNumberText)) {
                            // Keyboard Done first clears focus, then makes the same add-and-close
                            // calls as the confirm button.
                            onAdd(checkNumberText)
                            onDismiss()
                        }
                    })
                )
            }
        }
    )
}
