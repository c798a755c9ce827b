/*
 * Shows the quick-access settings screen as Compose content inside a fragment, choosing a loading
 * overlay, an error overlay or the settings page from the view model's viewState. The page sits
 * inside a disclosure wrapper and holds a switch that enrolls or unenrolls through the view model,
 * with confirmation dialogs where needed. Users who are enrolled and hold a valid token also get
 * an info link and a list of their selected suffixes. A suffix dialog edits a local copy of the
 * stored selection, capped at three, and writes it to QuickAccessImpl only when OK is pressed.
 * Enrollment facts come from the QuickAccessImpl singleton, while screen flags come from the view
 * model.
 */
package com.tortanix.android.ui.quickaccess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.quickaccess.QuickAccessImpl
import com.tortanix.android.ui.disclosures.model.NeoDisclosureViewModel
import com.tortanix.android.ui.quickaccess.model.QuickAccessSettingsViewModel
import com.tortanix.android.ui.settings.editsuffix.model.toComposeColor
import ui.components.TortanixOverlay
import ui.components.tortanixLine
import ui.components.material.TortanixAlertDialog
import ui.components.material.rememberTortanixAlertDialogState
import app.disclosure.TortanixDisclosure
import components.headers.PhatHeader
import components.headers.ThinHeader
import app.helpers.navigate
import icons.AppIcon
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.result.ResultState
import ui.summary.components.NeoSuffixComponent
import theme.AppTheme
import theme.AppThemeColors
import theme.setTortanixContent

class QuickAccessSettingsFragment : Fragment() {

    /**
     * Koin resolves the view model lazily on first use, passing the result of a
     * NeoDisclosureViewModel lookup as its construction parameter; the page later reads that
     * disclosure model back through viewModel.disclosureModel.
     */
    private val viewModel: QuickAccessSettingsViewModel by viewModel {
        parametersOf(viewModel<NeoDisclosureViewModel>())
    }

    companion object {}

    /**
     * The cast means the host activity must be an AppCompatActivity, or this throws before any
     * view is built; the title is set only if that activity has a support action bar.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.title = translate("link.quickaccess")

        return ComposeView(requireContext()).apply {
            setTortanixContent {
                // Each ResultState branch picks one whole screen: Message shows only a loading
                // overlay and displays none of its content, Failure shows the error overlay, and
                // Idle shows the settings page.
                when (val state = viewModel.viewState) {
                    is ResultState.Message -> TortanixOverlay(isLoading = true)
                    is ResultState.Failure -> QuickAccessErrorOverlay(error = state.error)
                    ResultState.Idle -> QuickAccessSettingsPage()
                }
            }
        }
    }

    @Composable
    private fun QuickAccessErrorOverlay(error: TortanixError?) {
        // Retry on this overlay does not reload anything; it leaves the screen by navigating up.
        TortanixOverlay(
            error = error,
            onRetry = { findNavController().navigateUp() }
        )
    }

    @Composable
    private fun QuickAccessSettingsPage() {
        // The context is captured here because the enroll, unenroll and updateShortcuts calls run
        // later inside click callbacks.
        val ctx = LocalContext.current
        // A single dialog state serves both the already-enrolled warning and the disable
        // confirmation; each show call replaces the content, and the dialog is drawn once, further
        // down.
        val alertState = rememberTortanixAlertDialogState()
        val neoDisclosureModel = viewModel.disclosureModel

        // If the disclosure is dismissed without being ready, the user is sent back, so the
        // settings cannot be used without the disclosure being accepted.
        TortanixDisclosure(
            model = neoDisclosureModel,
            onDismiss = { isReady ->
                if (!isReady) {
                    findNavController().navigateUp()
                }
            }
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    /* =========== TOGGLE SECTION =========== */
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = translate("mobile.quick-access.settings.enable"),
                            modifier = Modifier.weight(1f),
                            fontSize = 16.sp
                        )
                        // The switch shows viewModel.switchChecked and never sets its own state; a
                        // toggle only starts a dialog or an enrollment, so the thumb moves only
                        // once the view model changes switchChecked.
                        Switch(
                            checked = viewModel.switchChecked,
                            onCheckedChange = { isEnabled ->
                                when (isEnabled) {
                                    // Turning the switch on while QuickAccessImpl already reports
                                    // enrollment shows a warning and enrolls only on confirm; if
                                    // it reports none, enrollment starts at once. In both paths
                                    // the job is kept in viewModel.enrollJob.
                                    true -> when (QuickAccessImpl.isEnrolled()) {
                                        true -> alertState.show(
                                            title = translate("mobile.quick-access.settings.already-enrolled-dialog.title"),
                                            message = translate("quick-access.unenrolled-user-warning.message"),
                                            dismissLabel = translate("mobile.quick-access.settings.already-enrolled-dialog.dismiss"),
                                            dismissAction = { alertState.dismiss() },
                                            confirmLabel = translate("mobile.quick-access.settings.already-enrolled-dialog.confirm"),
                                            // run enroll
                                            onConfirm = {
                                                viewModel.enrollJob = viewModel.enroll(ctx) {
                                                    // This lambda is handed to enroll and opens the
                                                    // quick summary info screen; the dialog is dismissed
                                                    // right after enroll is called, without waiting for
                                                    // the job.
                                                    navigate(QuickAccessNavigation.actionToQuickSummaryInfo())
                                                }
                                                alertState.dismiss()
                                            }
                                        )

                                        // run enroll
                                        else -> viewModel.enrollJob = viewModel.enroll(ctx) {
                                            // Same enroll call and navigation as the confirmed
                                            // path, without the warning.
                                            navigate(QuickAccessNavigation.actionToQuickSummaryInfo())
                                        }
                                    }

                                    // Turning the switch off always asks first; unenroll runs only
                                    // on confirm, and dismissing leaves the enrollment and the
                                    // switch unchanged.
                                    false -> alertState.show(
                                        title = translate("mobile.quick-access.settings.disable-quick-access.title"),
                                        message = translate("mobile.quick-access.settings.disable-quick-access.message"),
                                        dismissLabel = translate("mobile.quick-access.settings.disable-quick-access.dismiss"),
                                        dismissAction = { alertState.dismiss() },
                                        confirmLabel = translate("mobile.quick-access.settings.disable-quick-access.confirm"),
                                        onConfirm = { viewModel.unenroll(ctx); alertState.dismiss() }
                                    )
                                }
                            },
                            enabled = true,
                            colors = SwitchDefaults.colors(uncheckedThumbColor = AppThemeColors.uncheckedThumb)
                        )
                    }
                    // enrolled user
                    if (QuickAccessImpl.isEnrolled() && QuickAccessImpl.hasValidToken) {
                        /* ============== INFO SECTION ============= */
                        Spacer(modifier = Modifier.height(8.dp))
                        // The info and suffix sections depend on both isEnrolled() and
                        // hasValidToken, read straight from QuickAccessImpl during composition
                        // rather than from view model state.
                        Divider(modifier = Modifier.fillMaxWidth())
                        Spacer(modifier = Modifier.height(8.dp))
                        // The info section links to the same summary info destination that a
                        // finished enrollment opens.
                        PhatHeader(translate("mobile.quick-access.settings.info.header"))
                        tortanixLine(
                            text = translate("mobile.quick-access.settings.info.instructions"),
                            onClick = { navigate(QuickAccessNavigation.actionToQuickSummaryInfo()) }
                        )
                        /* ============== SUFFIX SECTION ============= */
                        Spacer(modifier = Modifier.height(8.dp))
                        Divider(modifier = Modifier.fillMaxWidth())
                        Spacer(modifier = Modifier.height(8.dp))

                        // The suffix section offers the picker dialog and lists what is currently
                        // selected.
                        PhatHeader(translate("mobile.quick-access.settings.suffix.header"))
                        // Tapping only sets the view model flag; the dialog itself is composed at
                        // the end of the page, when suffixSelectionIsVisible is true.
                        tortanixLine(
                            text = translate("mobile.quick-access.settings.suffix.selection"),
                            onClick = { viewModel.showSuffixSelectionDialog() }
                        )

                        // The rows are keyed by suffix string, so each suffix may occur only once
                        // in viewModel.selectedSuffixes, because lazy lists reject duplicate keys.
                        LazyColumn(state = rememberLazyListState()) {
                            val selectedSuffixes = viewModel.selectedSuffixes
                            items(selectedSuffixes, key = { it.suffix }) { info ->
                                NeoSuffixComponent(
                                    color = info.suffixColor.toComposeColor(),
                                    description = info.description,
                                    suffix = info.suffix
                                )
                            }
                        }
                    }
                }
            }
            // This re-runs whenever hasSeenDisclosure changes, and shows the disclosure, to be
            // agreed to, while one exists that has not been seen yet.
            LaunchedEffect(viewModel.hasSeenDisclosure) {
                if (viewModel.hasDisclosure && !viewModel.hasSeenDisclosure) {
                    // mustAgree is set before show() so the disclosure opens as one that needs
                    // agreement; show() comes from the disclosure content's scope.
                    neoDisclosureModel.mustAgree = true
                    show()
                }
            }
            // It is composed after the page content, so it renders whatever the last
            // alertState.show call set.
            TortanixAlertDialog(state = alertState)
            if (viewModel.suffixSelectionIsVisible) {
                // The dialog stays in composition only while the flag is set, so each opening
                // starts fresh from the stored selection.
                SuffixSelectionDialog()
            }
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun SuffixSelectionDialog() {
        // remember copies the stored suffixes into a snapshot list once per opening; all ticks
        // change only this copy, so Cancel or an outside dismiss drops the edits.
        val selectedSuffixes = remember { QuickAccessImpl.selectedSuffixes.toMutableStateList() }
        val ctx = LocalContext.current
        // Turning off the platform default width lets the Surface below take 90% of the window in
        // each direction.
        Dialog(
            onDismissRequest = { viewModel.dismissSuffixSelectionDialog() },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            Surface(
                modifier = Modifier.fillMaxSize(0.9f),
                shape = MaterialTheme.shapes.medium
            ) {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // count of selected suffixes out of the three available slots
                    Text(
                        text = translate(
                            "mobile.quick-access.settings.suffix-selection-dialog.header",
                            selectedSuffixes.size,
                            3
                        ),
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 16.dp, bottom = 8.dp),
                        style = AppTheme.label
                    )
                    // weight(1f) gives the list the height left over, which keeps the header and
                    // the button row on screen however many suffixes there are.
                    LazyColumn(
                        modifier = Modifier.weight(1f),
                        state = rememberLazyListState(),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Suffixes from the quick summary are grouped by type, in first-seen
                        // order, each group under its own sticky header. If quickSummaryData,
                        // summary or suffixes is null, the list stays empty.
                        QuickAccessImpl.quickSummaryData?.summary?.suffixes
                            ?.groupBy { it.type }
                            ?.forEach { (type, suffixes) ->
                                stickyHeader { ThinHeader(type.title) }
                                // Rows are keyed by suffix, so a suffix listed under two types
                                // would repeat a key. Each row's checked flag is seeded from the
                                // working copy when the row is first composed.
                                items(suffixes, key = { it.suffix }) { info ->
                                    var checked by remember { mutableStateOf(selectedSuffixes.contains(info.suffix)) }
                                    Row(
                                        modifier = Modifier
                                            .heightIn(min = 48.dp)
                                            .height(IntrinsicSize.Max)
                                            // a suffix can be picked while fewer than three are selected, and always be deselected
                                            .clickable(enabled = selectedSuffixes.size < 3 || selectedSuffixes.contains(info.suffix)) {
                                                // The flag and the working list change together so
                                                // the tick, the header count and the three-item
                                                // limit stay in step. Example: with "1", "2" and "3"
                                                // selected the size is 3, so row "4" is disabled
                                                // while "2" stays tappable; unticking "2" brings the
                                                // size to 2 and enables "4" again.
                                                checked = !checked
                                                if (checked) selectedSuffixes.add(info.suffix)
                                                else selectedSuffixes.remove(info.suffix)
                                            },
                                        horizontalArrangement = Arrangement.SpaceBetween,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // A thin bar, 6dp wide and rounded, fills the row height
                                        // in the suffix's own color; the row's intrinsic max
                                        // height is what gives it a height to fill.
                                        Box(
                                            modifier = Modifier
                                                .padding(start = 16.dp, top = 10.dp, bottom = 10.dp)
                                                .width(6.dp)
                                                .fillMaxHeight()
                                                .background(info.suffixColor.toComposeColor(), RoundedCornerShape(50))
                                        )
                                        Spacer(modifier = Modifier.width(10.dp))
                                        Row(
                                            modifier = Modifier.weight(1f),
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            Text(text = info.description, style = AppTheme.body)
                                            Spacer(modifier = Modifier.width(4.dp))
                                            // The text is a small icon-font glyph, raised
                                            // slightly, followed by the suffix left-padded with
                                            // zeros to three characters: "7" becomes "007", "42"
                                            // becomes "042", and "1234" stays as it is.
                                            Text(
                                                text = buildAnnotatedString {
                                                    withStyle(
                                                        AppTheme.iconTextStyle.toSpanStyle().copy(
                                                            fontSize = 9.sp,
                                                            baselineShift = BaselineShift(0.16f)
                                                        )
                                                    ) {
                                                        append("${AppIcon.BuildingColumns}  ")
                                                    }
                                                    append(info.suffix.padStart(3, '0'))
                                                },
                                                modifier = Modifier.align(Alignment.Bottom),
                                                fontSize = 10.sp,
                                                softWrap = false,
                                                style = AppTheme.label.copy(baselineShift = BaselineShift(0.17f))
                                            )
                                        }
                                        // With onCheckedChange set to null the checkbox only
                                        // displays state, and taps are handled by the row's
                                        // clickable. Its enabled rule matches the row's, so capped
                                        // rows also look disabled.
                                        Checkbox(
                                            checked = checked,
                                            onCheckedChange = null,
                                            modifier = Modifier.padding(end = 16.dp),
                                            enabled = selectedSuffixes.size < 3 || selectedSuffixes.contains(info.suffix),
                                            colors = CheckboxDefaults.colors(checkedColor = MaterialTheme.colors.primary)
                                        )
                                    }
                                }
                            }
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = 24.dp, bottom = 16.dp),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Cancel only hides the dialog; nothing is written back, and the edited
                        // copy is discarded with it.
                        TextButton(
                            onClick = { viewModel.dismissSuffixSelectionDialog() },
                            modifier = Modifier
                                .width(IntrinsicSize.Max)
                                .height(IntrinsicSize.Max)
                        ) { Text(text = stringResource(android.R.string.cancel)) }
                        Spacer(modifier = Modifier.width(8.dp))
                        // The old stored set is read into existing before the assignment, so
                        // updateShortcuts receives the selection as it was before this edit. The
                        // new selection is stored as a fresh mutable set copied from the working
                        // list, and then the dialog is hidden.
                        TextButton(
                            onClick = {
                                val existing = QuickAccessImpl.selectedSuffixes
                                // update stored suffixes
                                QuickAccessImpl.selectedSuffixes = selectedSuffixes.toMutableSet()
                                viewModel.updateShortcuts(ctx, existing.toTypedArray())
                                viewModel.dismissSuffixSelectionDialog()
                            },
                            modifier = Modifier
                                .width(IntrinsicSize.Max)
                                .height(IntrinsicSize.Max)
                        ) { Text(text = stringResource(android.R.string.ok)) }
                    }
                }
            }
        }
    }
}
