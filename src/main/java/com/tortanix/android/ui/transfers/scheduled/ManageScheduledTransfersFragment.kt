/*
 * Hosts the scheduled transfers screen in a fragment. onCreateView sets the activity toolbar
 * title. It then returns a ComposeView whose content gets a TransfersViewModel scoped to the
 * transfers navigation graph's back stack entry and passes it to ManageScheduledTransfersScreen.
 */
package com.tortanix.android.ui.transfers.scheduled

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.tortanix.android.config.app.translate
import com.tortanix.android.ui.transfers.model.TransfersViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.currentKoinScope
import app.di.ResourceIds
import app.transfers.scheduled.ManageScheduledTransfersScreen
import theme.setTortanixContent

class ManageScheduledTransfersFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // changing the title of the toolbar
        (activity as AppCompatActivity).supportActionBar?.run {
            title = translate("mobile.transfers.scheduled.title")
        }

        return ComposeView(requireContext()).apply {
            setTortanixContent {
                // The transfers graph's back stack entry is the owner, so fragments in that graph
                // share one TransfersViewModel instead of each making its own. getBackStackEntry
                // throws if that graph is not on the back stack.
                val transfersViewModel: TransfersViewModel =
                    koinViewModel(
                        viewModelStoreOwner = findNavController().getBackStackEntry(ResourceIds.nav_graph_transfers),
                        scope = currentKoinScope()
                    )
                ManageScheduledTransfersScreen(
                    transfersModel = transfersViewModel
                )
            }
        }
    }
}
