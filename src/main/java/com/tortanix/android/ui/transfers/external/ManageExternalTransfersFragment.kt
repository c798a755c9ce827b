package com.tortanix.android.ui.transfers.external

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.transfers.external.ManageExternalTransfersScreen
import com.tortanix.android.config.app.translate
import theme.setTortanixContent

/**
 * Hosts the list of scheduled external (ACH) transfers (destination manage_external_transfers).
 */
class ManageExternalTransfersFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        (activity as AppCompatActivity).supportActionBar?.title = translate("transfers.navigation.external_transfer")
        return ComposeView(requireContext()).apply {
            setTortanixContent {
                ManageExternalTransfersScreen(findNavController())
            }
        }
    }
}
