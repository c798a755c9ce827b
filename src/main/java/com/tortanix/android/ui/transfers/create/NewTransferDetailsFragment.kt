/*
 * Hosts the new transfer details step: it sets the action bar title from a translated key, then
 * returns a ComposeView whose content is NewTransferDetailsScreen, given this fragment's
 * NavController so the screen can navigate onward.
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
import app.hra.navigation.NewTransferDetailsScreen
import theme.setTortanixContent

class NewTransferDetailsFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The cast throws unless the host is an AppCompatActivity; a missing action bar only skips
        // the title.
        val activity = activity as AppCompatActivity
        (activity.supportActionBar)?.title = translate("transfers.new_transfer.title")

        return ComposeView(requireContext()).apply {
            setTortanixContent {
                NewTransferDetailsScreen(findNavController())
            }
        }
    }
}
