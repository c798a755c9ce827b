/*
 * Draws the transfer success screen as a Scaffold whose body reads the shared transfers state. It
 * takes the source and destination accounts of the transfer in progress. It passes them, along
 * with the state, view model and NavController, to TransferSuccessContent inside a centered box
 * padded by both the scaffold insets and 24 dp. Everything under that box inherits a fixed
 * LocalContentColor.
 */
package app.hra.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.tortanix.android.ui.transfers.model.TransfersViewModel
import org.koin.androidx.compose.koinViewModel
import com.tortanix.android.R

/**
 * The default view model is scoped to the transfers graph's back stack entry, and
 * getBackStackEntry throws if that graph is not on the back stack. The screen must therefore be
 * reached from inside that graph unless a view model is passed in.
 */
@Composable
fun TransferSuccessScreen(
    navController: NavController,
    // Shared with the other screens of the transfers navigation graph
    viewModel: TransfersViewModel =
        koinViewModel(
            viewModelStoreOwner = navController.getBackStackEntry(R.id.nav_graph_transfers),
        ),
) {
    val scaffoldState = rememberScaffoldState()

    Scaffold(
        scaffoldState = scaffoldState,
    ) { padding ->
        val state by viewModel.state.collectAsStateWithLifecycle()

        // The accounts are reread on every new state emitted while the lifecycle is at least
        // STARTED, and collection pauses below that.
        val fromAccount = state.transferInProgress.fromAccount
        val toAccount = state.transferInProgress.toAccount

        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .padding(24.dp),
            contentAlignment = Alignment.Center,
        ) {
            CompositionLocalProvider(LocalContentColor provides Color(0xFF228B22)) {
                TransferSuccessContent(
                    fromAccount = fromAccount,
                    toAccount = toAccount,
                    navController = navController,
                    state = state,
                    viewModel = viewModel
                )
            }
        }
    }
}
