/*
 * Shows a remote deposit menu in Compose, driven by the view model's state flow and a camera
 * permission flag kept locally in composition. On entry it asks for the camera permission once,
 * and a granted result sets the flag that enables the deposit button. The view model's dialog
 * state picks one of three alert dialogs. Its loading flag and deposit inquiry choose between a
 * loading overlay, a message overlay and the button column. Errors in the state are shown in the
 * scaffold's snackbar and then consumed through the view model.
 */
package rdc.limits

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.error.TortanixError
import ui.components.GiantButton
import ui.components.TortanixOverlay
import com.tortanix.android.ui.summary.ErrorEventEffect
import icons.AppIcon
import org.koin.androidx.compose.koinViewModel

/**
 * Top-level composable for the RDC deposit menu screen.
 *
 * Renders the deposit, review and deposit limit buttons. The camera permission is
 * requested on entry, and the deposit button stays disabled until it is granted.
 *
 * @param viewModel The [DepositLimitViewModel] provided via Koin.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun RemoteDepositMenuScreen(
    viewModel: DepositLimitViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    // Collection pauses while the lifecycle is below STARTED, and each field read below recomposes
    // the screen when it changes.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // The same remembered instance feeds both the error effect's snackbar and the Scaffold, so
    // snackbars appear in this screen's scaffold.
    val scaffoldState = rememberScaffoldState()

    // The status is read in the entry effect below to choose how to prompt, and it reflects the
    // current grant at that moment.
    val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA)

    // Set once the camera permission has been granted; enables the deposit button.
    var permissionPrompted by remember { mutableStateOf(false) }

    // The callback runs after the system answers, and only a grant changes the flag, so a denial
    // leaves the deposit button as it was.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted -> if (granted) permissionPrompted = true }

    // ── Side effects ──────────────────────────────────────────────────────────

    ErrorEventEffect(
        uiState.error,
        onConsumed = viewModel::consumeError,
        onError = { error ->
            scaffoldState.snackbarHostState.showSnackbar(error.toString())
        },
    )

    // Request the camera permission when the screen enters composition.
    LaunchedEffect(cameraPermissionState) {
        // Chooses between two request paths. On a first entry with no grant, shouldShowRationale
        // is false, so the else branch prompts only. After an earlier denial it is true, so the
        // system prompt and the rationale dialog are both requested.
        if (!cameraPermissionState.status.isGranted && cameraPermissionState.status.shouldShowRationale) {
            // Also show the rationale via the ViewModel dialog path.
            permissionLauncher.launch(Manifest.permission.CAMERA)
            viewModel.showPermissionRationale()
            // This runs right after launch, before any result arrives, so a later grant still sets
            // the flag to true through the launcher callback.
            permissionPrompted = false
        } else {
            // This also runs when the camera is already granted. The request then reports granted
            // without asking the user, which is how the button gets enabled on a device that
            // already allows the camera.
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    // ── Dialogs ───────────────────────────────────────────────────────────────

    when (uiState.dialog) {
        // Confirming takes the deposit button's path with the warning confirmed, so the user may
        // continue despite nearing the limit.
        DepositLimitViewModel.DialogState.NearingLimit -> AlertDialog(
            onDismissRequest = viewModel::closeDialog,
            confirmButton = {
                TextButton(onClick = {
                    viewModel.closeDialog()
                    viewModel.onNextClicked(nearingLimitConfirmed = true)
                }) {
                    RemoteDepositMenuComposables.okButtonLambda(this)
                }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.closeDialog() }) {
                    RemoteDepositMenuComposables.cancelButtonLambda(this)
                }
            },
            title = { RemoteDepositMenuComposables.nearingLimitTitleLambda() },
            text = { Text(viewModel.nearingLimitMessage()) },
        )

        // OK only closes the dialog and clears the flag, which disables the deposit button. The
        // entry effect is keyed on the permission state and does not rerun for this change, so
        // only a later granted launcher result sets the flag again.
        DepositLimitViewModel.DialogState.CountLimitReached -> AlertDialog(
            onDismissRequest = viewModel::closeDialog,
            confirmButton = {
                TextButton(onClick = {
                    viewModel.closeDialog()
                    permissionPrompted = false
                }) {
                    RemoteDepositMenuComposables.okTextButtonLambda(this)
                }
            },
            title = { RemoteDepositMenuComposables.limitReachedTitleLambda() },
            text = { RemoteDepositMenuComposables.limitReachedMessageLambda() },
        )

        // Cancel sits in the confirm slot and the settings opener in the dismiss slot. The
        // NEW_TASK flag lets the settings activity start from the composition's context even when
        // that context is not an activity.
        DepositLimitViewModel.DialogState.PermissionRational -> AlertDialog(
            onDismissRequest = viewModel::closeDialog,
            confirmButton = {
                TextButton(onClick = { viewModel.closeDialog() }) {
                    RemoteDepositMenuComposables.cancelButtonLambda(this)
                }
            },
            dismissButton = {
                // Opens the app's system settings page so the permission can be granted there.
                TextButton(onClick = {
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.packageName, null),
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    ContextCompat.startActivity(context, intent, bundleOf())
                }) {
                    RemoteDepositMenuComposables.openButtonLambda(this)
                }
            },
            title = { RemoteDepositMenuComposables.permissionsDialogTitleLambda() },
            text = { RemoteDepositMenuComposables.permissionsDialogMessageLambda() },
        )

        else -> {} // No dialog visible.
    }

    // ── Content ───────────────────────────────────────────────────────────────

    Scaffold(scaffoldState = scaffoldState) { contentPadding ->
        if (uiState.loading) {
            // Loading takes precedence over every inquiry check, so only the overlay is drawn
            // inside the scaffold while it is true.
            TortanixOverlay(isLoading = true)
        } else {
            // The branches are checked in order. An inquiry that disallows deposits and also has
            // no accounts shows the disabled message, not the missing-accounts one.
            when {
                !uiState.depositInquiry.depositAllowed -> {
                    TortanixOverlay(message = translate("mobile.deposit.disabled"))
                }

                // This is reached only when deposits are allowed, and it shows the column only if
                // at least one deposit account exists.
                uiState.depositInquiry.depositAccounts.isEmpty() -> {
                    TortanixOverlay(message = translate("mobile.rdc.error.no-suffixes"))
                }

                else -> {
                    // The scaffold's content padding is applied here, so the buttons stay clear of
                    // the areas the scaffold reserves.
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(contentPadding),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Deposit button — enabled once the camera permission is granted.
                        GiantButton(
                            text = translate("mobile.rdc.menu.deposit").uppercase(),
                            icon = AppIcon.Camera,
                            enabled = permissionPrompted,
                            onClick = viewModel::onNextClicked,
                        )

                        // A fixed 10 dp gap separates the deposit and review buttons, and the same
                        // gap follows the review button.
                        Spacer(modifier = Modifier.height(10.dp))

                        // The review button has no enabled condition, so deposit history is
                        // reachable even without the camera permission. It navigates through the
                        // view model's navigator.
                        GiantButton(
                            text = translate("mobile.rdc.menu.review").uppercase(),
                            icon = AppIcon.ClockRotateLeft,
                            onClick = { viewModel.navigator.navigate(DepositNavigationActions.toDepositHistory()) },
                        )

                        Spacer(modifier = Modifier.height(10.dp))

                        // Limit button — hidden when the deposit feature config says so.
                        if (!viewModel.config.public.features.deposit.hideDepositLimitButton) {
                            // The config flag is read directly from the view model at composition,
                            // and this button goes through a view model method rather than the
                            // navigator.
                            Button(onClick = { viewModel.navigateToLimitsInfo() }) {
                                RemoteDepositMenuComposables.limitButtonLambda(this)
                            }
                        }
                    }
                }
            }
        }
    }
}
