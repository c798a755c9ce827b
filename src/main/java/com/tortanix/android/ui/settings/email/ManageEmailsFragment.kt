/*
 * Shows the user's email addresses as a list and lets them add, edit, verify, save or delete one
 * through a two-page full-screen dialog. Every composable here reads and writes fields of the
 * fragment's ManageEmailsViewModel, so that view model is the state shared by the list, the dialog
 * pages, the footers and the alert. onCreateView hosts Compose content that picks a placeholder,
 * loading, error or list view from view-model fields, and onViewCreated starts the first refresh.
 * viewModel.dialogTransitionState selects the dialog page. The detail page edits the address,
 * flags and security contact, and its Next button calls verifyEmail. The verification page
 * collects an optional code, lists matching disclosures and calls saveEmail.
 */
package com.tortanix.android.ui.settings.email

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import com.tortanix.android.config.app.translate
import app.disclosure.TortanixDisclosure
import ui.components.material.SheetController
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.disclosures.Disclosure
import com.tortanix.android.networking.stores.email.model.Email
import com.tortanix.android.networking.stores.email.model.EmailFlag
import com.tortanix.android.ui.disclosures.model.NeoDisclosureViewModel
import com.tortanix.android.ui.settings.email.model.ManageEmailsViewModel
import ui.components.TortanixOverlay
import ui.components.ListLine
import ui.components.DummyListLine
import kotlin.random.Random
import kotlin.random.nextInt
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import transitions.DialogTransitionState
import ui.effects.AppPullRefreshIndicator
import components.headers.ThinHeader
import theme.AppThemeColors
import theme.AppTheme
import theme.setTortanixContent
import app.helpers.showToast
import ui.components.material.TortanixAlertDialog
import ui.components.material.OutlinedTextFieldWithError
import ui.components.material.FullScreenDialog

/**
 * Fragment whose whole UI is Compose; the composable members are methods so they can reach
 * viewModel and config directly without passing them as parameters.
 */
class ManageEmailsFragment : Fragment() {
    /**
     * Koin view model scoped to this fragment; the list, dialog, footers and alert all read and
     * write its fields.
     */
    val viewModel: ManageEmailsViewModel by viewModel()
    /**
     * Only config.public.features.userSettings.allowEmailMaintenance is read here. It gates the
     * add button, whether fields and switches are editable, and whether closing the detail page
     * asks before discarding.
     */
    internal val config: TortanixConfig by inject()

    /**
     * Sets the action-bar title, then returns a ComposeView. The cast requires the host activity
     * to be an AppCompatActivity; any other host throws ClassCastException here.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        (activity as AppCompatActivity).supportActionBar?.title = translate("settings.modal.email.title")
        val composeView = ComposeView(requireContext())
        composeView.setTortanixContent {
            // Branch order sets precedence. Placeholder beats loading, loading beats error, and
            // the list shows only when none of the three apply. If showPlaceholder and error are
            // both set, the placeholder is what appears.
            if (viewModel.showPlaceholder) {
                ManageEmailsPlaceholder()
            } else if (viewModel.isLoading) {
                TortanixOverlay(isLoading = true)
            } else if (viewModel.error != null) {
                // The !! relies on the non-null check made in this same branch condition.
                ManageEmailsErrorOverlay(viewModel.error!!)
            } else {
                EmailList(viewModel.emails)
            }
        }
        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first refresh starts only after the view exists. Until then the content shows
        // whatever state the view model starts in.
        viewModel.refreshData()
    }

    @Composable
    fun ManageEmailsPlaceholder() {
        Column {
            // nextInt with an IntRange is inclusive at both ends, so this draws 3 to 7 dummy rows,
            // and a new count each time this composable runs.
            repeat(Random.nextInt(3..7)) {
                DummyListLine()
            }
        }
    }

    @Composable
    fun ManageEmailsErrorOverlay(error: TortanixError) {
        // Retry invalidates the data and raises showPlaceholder, which outranks the error branch
        // in onCreateView. The overlay is then swapped for placeholder rows on the next
        // composition.
        TortanixOverlay(error = error, onRetry = {
            viewModel.invalidateData()
            viewModel.showPlaceholder = true
        })
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun EmailList(emails: List<Email>) {
        // The add button and both dialogs sit in this outer Box, outside the empty/non-empty
        // branch, so they stay available even when there are no emails.
        Box(modifier = Modifier.fillMaxSize()) {
            // An empty list shows only a message overlay, with no pull-to-refresh gesture
            // attached.
            if (emails.isEmpty()) {
                TortanixOverlay(message = translate("mobile.email.no-emails"))
            } else {
                // isRefreshing is set before refreshData is called, so the indicator below shows
                // at once. The same flag feeds both this state and the indicator.
                val pullRefreshState = rememberPullRefreshState(viewModel.isRefreshing, onRefresh = {
                    viewModel.isRefreshing = true
                    viewModel.refreshData()
                })
                Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
                    LazyColumn(
                        state = rememberLazyListState(),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Rows are keyed by address. LazyColumn requires unique keys, so each
                        // address may appear only once in emails.
                        items(emails, key = { it.address }) { email ->
                            ListLine(
                                text = email.address,
                                subtitle = email.enabledItemsDescription(),
                                onClick = EditEmailAction(this@ManageEmailsFragment, email),
                            )
                        }
                    }
                    // Declared after the LazyColumn in the same Box, so the indicator is drawn
                    // over the list at the top centre.
                    AppPullRefreshIndicator(
                        refreshing = viewModel.isRefreshing,
                        state = pullRefreshState,
                        modifier = Modifier.align(Alignment.TopCenter),
                    )
                }
            }
            // The add button exists only when email maintenance is allowed.
            if (config.public.features.userSettings.allowEmailMaintenance) {
                // Resets the draft before opening the dialog. The title and isNewEmail mark it as
                // an add, so the footer shows Cancel and closing asks with the new-email title.
                // selectedEmail and emailBeforeChanges become blank emails, and the address text,
                // security label and contact switch are cleared. setFlags runs after selectedEmail
                // is replaced, so it reads the blank email. The dialog state is checked last, once
                // the fields are ready.
                FloatingActionButton(
                    onClick = {
                        viewModel.detailDialogTitle = translate("settings.email.add.title")
                        viewModel.isNewEmail = true
                        viewModel.selectedEmail = Email(address = "")
                        viewModel.emailBeforeChanges = Email(address = "")
                        viewModel.addressString = ""
                        viewModel.securityLabel = ""
                        viewModel.securityContactChecked = false
                        viewModel.setFlags(viewModel.selectedEmail)
                        viewModel.fullscreenDialogState.check()
                    },
                    modifier = Modifier.padding(16.dp).align(Alignment.BottomEnd),
                    shape = CircleShape,
                    backgroundColor = MaterialTheme.colors.primary,
                ) {
                    // No content description is given, so accessibility services get no label for
                    // this button.
                    Icon(Icons.Filled.Add, contentDescription = null)
                }
            }
            // Both dialogs are always composed here, and their state objects in the view model
            // decide whether they show.
            EmailDialog()
            TortanixAlertDialog(state = viewModel.alertDialogState)
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun EmailDialog() {
        // Captured here because the footer's callbacks run outside composition and cannot read
        // LocalContext themselves.
        val context = LocalContext.current
        // Only transition.targetState is read below. It picks the title, navigation icon, content
        // and close handler together, so all four always agree on the page.
        val transition = updateTransition(viewModel.dialogTransitionState, label = "")
        // With maintenance allowed, closing the detail page asks first. The title depends on
        // isNewEmail, and confirming closes the full-screen dialog and then the alert. Without
        // maintenance the fields are disabled, so nothing can have changed and the dialog closes
        // at once.
        val onDetailClose: () -> Unit = {
            if (config.public.features.userSettings.allowEmailMaintenance) {
                viewModel.alertDialogState.show(
                    title = translate(
                        if (viewModel.isNewEmail) "mobile.email.discard-changes-dialog.title.new-email"
                        else "mobile.email.discard-changes-dialog.title.existing-email"
                    ),
                    dismissLabel = translate("mobile.email.discard-changes-dialog.dismiss"),
                    dismissAction = { viewModel.alertDialogState.dismiss() },
                    confirmLabel = translate("mobile.email.discard-changes-dialog.confirm"),
                    onConfirm = {
                        viewModel.fullscreenDialogState.uncheck()
                        viewModel.alertDialogState.dismiss()
                    },
                )
            } else {
                viewModel.fullscreenDialogState.uncheck()
            }
        }
        // Only switches the page; the full-screen dialog stays open.
        val onVerificationClose: () -> Unit = {
            viewModel.dialogTransitionState = DialogTransitionState.Detail
        }
        // Closing from the verification page goes back to the detail page
        val onClose = when (transition.targetState) {
            DialogTransitionState.Detail -> onDetailClose
            DialogTransitionState.Verification -> onVerificationClose
        }
        // The same onClose serves both system dismissal and the navigation icon, so back and the X
        // or arrow behave the same on each page.
        FullScreenDialog(
            state = viewModel.fullscreenDialogState,
            onDismiss = onClose,
            title = {
                Text(
                    if (transition.targetState == DialogTransitionState.Detail) viewModel.detailDialogTitle
                    else translate("settings.email.dialog.verify.title")
                )
            },
            navigationIcon = {
                IconButton(onClick = onClose) {
                    // The Close icon on the detail page and the back arrow on the verification
                    // page match what onClose does there.
                    Icon(
                        if (transition.targetState == DialogTransitionState.Detail) Icons.Filled.Close
                        else Icons.Filled.ArrowBack,
                        contentDescription = null,
                    )
                }
            },
            content = {
                when (transition.targetState) {
                    // weight(1f) gives the content all height the footer doesn't use, which pins
                    // the footer to the bottom while the content scrolls.
                    DialogTransitionState.Detail -> Column(modifier = Modifier.fillMaxSize()) {
                        EmailDetailContent(modifier = Modifier.weight(1f))
                        EmailDetailFooter(context)
                    }

                    DialogTransitionState.Verification -> {
                        // The disclosure sheet's state is remembered inside this branch only, so it
                        // is discarded whenever the dialog leaves the verification page.
                        val disclosureModel: NeoDisclosureViewModel = koinViewModel()
                        // The block's receiver is passed on as the SheetController, so disclosure
                        // rows can open this sheet after loading a disclosure into
                        // disclosureModel.
                        TortanixDisclosure(model = disclosureModel, onDismiss = {}) {
                            Column(modifier = Modifier.fillMaxSize()) {
                                EmailVerificationContent(disclosureModel, this@TortanixDisclosure, modifier = Modifier.weight(1f))
                                EmailVerificationFooter()
                            }
                        }
                    }
                }
            },
        )
    }

    @Composable
    fun EmailDetailContent(modifier: Modifier = Modifier) {
        // The focus manager clears focus when Done is pressed in either text field.
        val focusManager = LocalFocusManager.current
        val scrollState = rememberScrollState()
        // Scope for the scroll animation started when the security-contact switch changes.
        val coroutineScope = rememberCoroutineScope()
        Column(
            modifier = modifier.fillMaxWidth().verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // remember with derivedStateOf keeps the translated message until the flags it reads
            // change. Invalid wins over duplicate: if both flags are true, only the invalid
            // message is shown.
            val addressError by remember {
                derivedStateOf {
                    val key = if (viewModel.addressIsInvalid) {
                        "mobile.email.detail.address.invalid"
                    } else if (viewModel.addressIsDuplicate) {
                        "mobile.email.detail.address.duplicate"
                    } else {
                        null
                    }
                    if (key != null) translate(key) else null
                }
            }
            // A null message gives null supporting text, so the field shows no message slot at
            // all.
            val addressErrorContent: (@Composable () -> Unit)? = addressError?.let { message ->
                @Composable { Text(message) }
            }
            // isError comes from addressIsError, not from the two flags above, so the red state
            // and the message text come from separate view-model fields.
            OutlinedTextFieldWithError(
                value = viewModel.addressString,
                onValueChange = { viewModel.addressString = it },
                modifier = Modifier.fillMaxWidth(),
                enabled = config.public.features.userSettings.allowEmailMaintenance,
                label = { Text(translate("mobile.email.detail.address")) },
                isError = viewModel.addressIsError,
                supportingText = addressErrorContent,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                singleLine = true,
            )

            // One switch per enabled flag, in enabledFlags order, leaving out E_ALERTS.
            viewModel.enabledFlags.filterNot { it == EmailFlag.E_ALERTS }.forEach { flag ->
                FlagSwitch(flag)
            }
            Column(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = translate("mobile.email.detail.security-info-label"),
                    style = AppTheme.labelStyle,
                )
                Text(
                    text = translate("mobile.email.detail.security-info-detail"),
                    style = AppTheme.bodyStyle,
                )
            }
            // labelKey receives text that is already translated, and SwitchRow shows it as given.
            SwitchRow(
                labelKey = translate("mobile.email.detail.security-contact"),
                checked = viewModel.securityContactChecked,
                enabled = config.public.features.userSettings.allowEmailMaintenance,
            ) { checked: Boolean ->
                viewModel.securityContactChecked = checked
                // After a toggle the column scrolls to its current maximum, bringing the bottom of
                // the form, where the label field appears, into view.
                coroutineScope.launch { scrollState.animateScrollTo(scrollState.maxValue) }
            }
            // The label field exists only while the contact switch is on, but securityLabel keeps
            // its text when the switch is turned off.
            if (viewModel.securityContactChecked) {
                // Unlike the address field, this one passes a fixed errorMessage and lets isError
                // decide when it shows.
                OutlinedTextFieldWithError(
                    value = viewModel.securityLabel,
                    onValueChange = { viewModel.securityLabel = it },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = config.public.features.userSettings.allowEmailMaintenance,
                    label = { Text(translate("mobile.email.detail.security-label")) },
                    isError = viewModel.securityLabelIsBlank,
                    errorMessage = translate("mobile.email.detail.security-label.blank"),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                    singleLine = true,
                )
            }
        }
    }

    @Composable
    fun EmailDetailFooter(context: Context) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The left button's role depends on isNewEmail. For a new email it opens the same
            // discard prompt as closing. For an existing one it asks to confirm deletion.
            OutlinedButton(
                onClick = {
                    if (viewModel.isNewEmail) {
                        viewModel.alertDialogState.show(
                            title = translate("mobile.email.discard-changes-dialog.title.new-email"),
                            dismissLabel = translate("mobile.email.discard-changes-dialog.dismiss"),
                            dismissAction = { viewModel.alertDialogState.dismiss() },
                            confirmLabel = translate("mobile.email.discard-changes-dialog.confirm"),
                            onConfirm = {
                                viewModel.fullscreenDialogState.uncheck()
                                viewModel.alertDialogState.dismiss()
                            },
                        )
                    } else {
                        // The message is the translated text, one space, then the address being
                        // deleted.
                        viewModel.alertDialogState.show(
                            title = translate("mobile.email.delete-email-dialog.title"),
                            message = translate("settings.email.delete.message") + " " +
                                viewModel.selectedEmail.address,
                            dismissLabel = translate("mobile.email.delete-email-dialog.no"),
                            dismissAction = { viewModel.alertDialogState.dismiss() },
                            confirmLabel = translate("mobile.email.delete-email-dialog.yes"),
                            onConfirm = {
                                viewModel.fullscreenDialogState.uncheck()
                                viewModel.alertDialogState.dismiss()
                                viewModel.deleteEmail(viewModel.selectedEmail, {
                                    context.showToast(translate("settings.email.delete.success"), Toast.LENGTH_LONG)
                                }) {
                                    context.showToast(it.toString(), Toast.LENGTH_LONG)
                                }
                            },
                        )
                    }
                },
                modifier = Modifier.weight(1f).height(IntrinsicSize.Max),
                shape = RoundedCornerShape(50),
                border = BorderStroke(1.dp, Color.Red),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.Red),
            ) {
                Text(
                    translate(
                        if (viewModel.isNewEmail) "mobile.email.detail.button.cancel"
                        else "mobile.email.detail.button.delete"
                    )
                )
            }
            // Enabled by viewModel.nextButtonEnabled. It calls verifyEmail on the selected email
            // and toasts any failure's toString.
            Button(
                onClick = {
                    viewModel.verifyEmail(viewModel.selectedEmail) {
                        context.showToast(it.toString(), Toast.LENGTH_LONG)
                    }
                },
                modifier = Modifier.weight(1f).height(IntrinsicSize.Max),
                enabled = viewModel.nextButtonEnabled,
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                    disabledElevation = 0.dp,
                    hoveredElevation = 0.dp,
                ),
                shape = RoundedCornerShape(50),
            ) {
                Text(translate("mobile.email.detail.button.next"))
            }
        }
    }

    @Composable
    fun FlagSwitch(flag: EmailFlag) {
        // The when is exhaustive with no else, so each EmailFlag needs a label key here.
        // CARD_SECURITY_OPT_OUT is the only one that borrows a settings.modal key.
        val key = when (flag) {
            EmailFlag.STATEMENTS -> "email.flags.statements"
            EmailFlag.RECEIPTS -> "email.flags.receipts"
            EmailFlag.NOTICES -> "email.flags.notices"
            EmailFlag.CREDIT_CARD -> "email.flags.credit_card"
            EmailFlag.MAILINGS -> "email.flags.mailings"
            EmailFlag.E_ALERTS -> "email.flags.e_alerts"
            EmailFlag.HELOC -> "email.flags.heloc"
            EmailFlag.CARD_SECURITY_OPT_OUT -> "settings.modal.email.opt_out.title"
        }
        SwitchRow(
            labelKey = translate(key),
            checked = viewModel.flagsChecked.getValue(flag),
            enabled = config.public.features.userSettings.allowEmailMaintenance
        ) {
            // Writes straight into the view model's map, so the switch shows the new value only if
            // that map is observed by Compose.
            viewModel.flagsChecked[flag] = it
        }
    }

    @Composable
    fun SwitchRow(
        labelKey: String,
        checked: Boolean,
        enabled: Boolean = true,
        onCheckedChange: (checked: Boolean) -> Unit,
    ) {
        // The label takes weight(1f), which pushes the switch to the row's end whatever the text
        // length.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = labelKey, modifier = Modifier.weight(1f), fontSize = 16.sp
            )
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                enabled = enabled,
                colors = SwitchDefaults.colors(uncheckedThumbColor = AppThemeColors.switchThumb),
            )
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun EmailVerificationContent(
        model: NeoDisclosureViewModel,
        sheet: SheetController,
        modifier: Modifier = Modifier,
    ) {
        val focusManager = LocalFocusManager.current
        Column(
            modifier = modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Shows editAddress when it is non-null and the stored address otherwise, with the
            // same flag subtitle the list uses.
            ListLine(
                text = viewModel.selectedEmail.editAddress ?: viewModel.selectedEmail.address,
                subtitle = viewModel.selectedEmail.enabledItemsDescription(),
            )
            // The code field appears only when a code is required. EmailVerificationFooter uses
            // the same flag to decide whether a blank code blocks saving.
            if (viewModel.requiresVerificationCode) {
                Text(translate("settings.email.dialog.verify.message"))
                OutlinedTextFieldWithError(
                    value = viewModel.verificationCode,
                    onValueChange = { viewModel.verificationCode = it },
                    label = { Text(translate("mobile.email.verify.code")) },
                    isError = viewModel.verificationCodeIsBlank,
                    errorMessage = translate("mobile.email.verify.code.blank"),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                    singleLine = true,
                )
            }
            val disclosures = viewModel.disclosures
            // Disclosures that belong to the enabled flags chosen for this address
            val flagDisclosures = viewModel.selectedEmail.emailFlags
                .intersect(viewModel.enabledFlags.toSet())
                .filterNot { it == EmailFlag.E_ALERTS }
                .map { flag ->
                    when (flag) {
                        EmailFlag.STATEMENTS -> Disclosure.EmailStatements
                        EmailFlag.RECEIPTS -> Disclosure.EmailReceiptStatements
                        EmailFlag.NOTICES -> Disclosure.EmailNoticeStatements
                        EmailFlag.CREDIT_CARD -> Disclosure.EmailCCStatements
                        EmailFlag.MAILINGS -> Disclosure.EmailMailingStatements
                        EmailFlag.E_ALERTS -> Disclosure.EmailEAlertStatements
                        EmailFlag.HELOC -> Disclosure.EmailHelocStatements
                        // The opt-out flag has no disclosure of its own and maps to
                        // Disclosure.None.
                        EmailFlag.CARD_SECURITY_OPT_OUT -> Disclosure.None
                    }
                }
            // Keeps only disclosures present in both lists, in viewModel.disclosures order. If
            // viewModel.disclosures lacks EmailStatements, the example above shows no header or
            // rows.
            val shownDisclosures = disclosures.intersect(flagDisclosures.toSet())
            // The header and message appear only when at least one disclosure is left to list.
            if (shownDisclosures.isNotEmpty()) {
                ThinHeader(text = translate("mobile.disclosures.title"))
                Text(
                    translate("mobile.email.verify.message"),
                    modifier = Modifier.padding(horizontal = 8.dp)
                )
                shownDisclosures.forEach { disclosure ->
                    val key = when (disclosure) {
                        Disclosure.EmailStatements -> "email.flags.statements"
                        Disclosure.EmailReceiptStatements -> "email.flags.receipts"
                        Disclosure.EmailNoticeStatements -> "email.flags.notices"
                        Disclosure.EmailCCStatements -> "email.flags.credit_card"
                        Disclosure.EmailMailingStatements -> "email.flags.mailings"
                        Disclosure.EmailEAlertStatements -> "email.flags.e_alerts"
                        Disclosure.EmailHelocStatements -> "email.flags.heloc"
                        else -> ""
                    }
                    ListLine(
                        text = translate(key),
                        onClick = {
                            model.loadDisclosure(disclosure)
                            sheet.show()
                        },
                    )
                }
            }
        }
    }

    @Composable
    fun EmailVerificationFooter() {
        val context = LocalContext.current
        // Saving is blocked only when a code is required and blank. For example, required with a
        // blank code gives false, and not required gives true whatever the code holds.
        val saveEnabled = !viewModel.requiresVerificationCode || !viewModel.verificationCodeIsBlank
        Button(
            onClick = {
                viewModel.saveEmail(
                    viewModel.selectedEmail,
                    if (viewModel.requiresVerificationCode) viewModel.verificationCode else null,
                    { response ->
                        if (response.statementsBeforeChange != response.statementsAfterChange) {
                            viewModel.alertDialogState.show(
                                title = translate("settings.email.save.success.title"),
                                message = translate(
                                    "settings.email.save." + response.statementsBeforeChange + "." +
                                        response.statementsAfterChange
                                ),
                                confirmLabel = "Ok",
                                onConfirm = {
                                    viewModel.verificationDialogState.uncheck()
                                    viewModel.fullscreenDialogState.uncheck()
                                    viewModel.alertDialogState.dismiss()
                                },
                            )
                        } else {
                            viewModel.verificationDialogState.uncheck()
                            viewModel.fullscreenDialogState.uncheck()
                            viewModel.alertDialogState.dismiss()
                        }
                    },
                    { context.showToast(it.toString()) },
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .height(IntrinsicSize.Max),
            enabled = saveEnabled,
            shape = RoundedCornerShape(50),
        ) {
            Text(translate("mobile.email.detail.button.save"))
        }
    }
}
