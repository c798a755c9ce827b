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
import screens.NewTransferScreen
import theme.setTortanixDialogContent

/**
 * Hosts the new-transfer screen and passes it this fragment's NavController.
 */
class NewTransferFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The cast throws unless the host is an AppCompatActivity; the safe call skips the title
        // when there is no action bar.
        val activity = activity as AppCompatActivity
        (activity.supportActionBar)?.title = translate("transfers.new_transfer.title")

        return ComposeView(requireContext()).apply {
            setTortanixDialogContent {
                NewTransferScreen(findNavController())
            }
        }
    }
}
