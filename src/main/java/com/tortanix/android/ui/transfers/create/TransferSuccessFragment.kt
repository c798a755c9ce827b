/*
 * Hosts TransferSuccessScreen at the end of the transfer flow. The fragment picks an action bar
 * title from the accounts of the transfer in progress, then returns a ComposeView running the
 * screen with its NavController and the same TransfersViewModel. The model is created lazily from
 * the nav_graph_transfers back-stack entry, so that graph must be on the back stack when
 * onCreateView first reads it.
 */
package com.tortanix.android.ui.transfers.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.tortanix.android.config.app.translate
import com.tortanix.android.ui.transfers.create.model.TransferAccountType
import com.tortanix.android.ui.transfers.model.TransfersViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.tortanix.android.R
import app.hra.navigation.TransferSuccessScreen
import theme.setTortanixContent

class TransferSuccessFragment : Fragment() {
    // Shared with the other screens of the transfers navigation graph
    private val viewModel: TransfersViewModel by viewModel(
        ownerProducer = { findNavController().getBackStackEntry(R.id.nav_graph_transfers) }
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val activity = activity as AppCompatActivity
        // State is read once here, so the title reflects the accounts at view creation and does
        // not follow later state changes. A BeyondPayment source takes precedence; otherwise an
        // ExternalAccount on either side selects the external title, and every other pair uses the
        // plain one.
        val fromAccount = viewModel.state.value.transferInProgress.fromAccount
        val toAccount = viewModel.state.value.transferInProgress.toAccount

        (activity.supportActionBar)?.title = translate(
            if (fromAccount is TransferAccountType.BeyondPayment) {
                "transfers.beyond.success.title"
            } else if (fromAccount is TransferAccountType.ExternalAccount || toAccount is TransferAccountType.ExternalAccount) {
                "transfers.success.modal.external.title"
            } else {
                "transfers.success.modal.title"
            }
        )

        return ComposeView(requireContext()).apply {
            setTortanixContent {
                // The screen receives the graph-scoped instance read above, so it sees the same
                // transfer in progress.
                TransferSuccessScreen(findNavController(), viewModel)
            }
        }
    }
}
