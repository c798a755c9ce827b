package com.tortanix.android.ui.transfers.externalaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.transfers.externalaccount.ManageExternalAccountsScreen
import com.tortanix.android.config.app.translate
import theme.setTortanixContent

/**
 * Hosts the list of external accounts (destination manage_external_accounts).
 */
class ManageExternalAccountsFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        (activity as AppCompatActivity).supportActionBar?.title = translate("transfers.navigation.external_accounts")
        return ComposeView(requireContext()).apply {
            setTortanixContent {
                ManageExternalAccountsScreen(findNavController())
            }
        }
    }
}
