package com.tortanix.android.ui.transfers.externalaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.transfers.externalaccount.AddExternalAccountScreen
import com.tortanix.android.config.app.translate
import theme.setTortanixContent

/**
 * Hosts the add-external-account form (destination add_external_account).
 */
class AddExternalAccountFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        (activity as AppCompatActivity).supportActionBar?.title = translate("transfers.mobile.external-account.content-description.add-button")
        return ComposeView(requireContext()).apply {
            setTortanixContent {
                AddExternalAccountScreen(findNavController())
            }
        }
    }
}
