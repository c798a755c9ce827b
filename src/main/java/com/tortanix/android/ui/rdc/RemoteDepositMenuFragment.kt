/*
 * Shows the remote-deposit menu as Compose content inside a fragment, backed by a
 * DepositLimitViewModel from Koin. onCreateView starts loading the deposit inquiry and sets the
 * action bar title. It returns a ComposeView that renders RemoteDepositMenuScreen with that view
 * model. onStart then hands the fragment's NavController to the view model.
 */
package com.tortanix.android.ui.rdc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController

import app.databinding.RemoteDepositMenuBinding

import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.utils.MFragment

import rdc.limits.DepositLimitViewModel
import rdc.limits.RemoteDepositMenuScreen

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import theme.setTortanixContent

class RemoteDepositMenuFragment : MFragment<RemoteDepositMenuBinding>() {

    val tortanixConfig: TortanixConfig by inject()

    override fun inflateBinding(inflater: LayoutInflater): RemoteDepositMenuBinding =
        RemoteDepositMenuBinding.inflate(inflater)

    private val viewModel: DepositLimitViewModel by viewModel()

    override fun onStart() {
        super.onStart()
        // Reassigned on every start, so the view model navigates with the controller of the
        // fragment that is currently shown.
        viewModel.navigator = findNavController()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs each time the view is created, including when the fragment comes back from the back
        // stack, so the inquiry reloads then too.
        viewModel.loadDepositInquiry()
        (activity as AppCompatActivity).supportActionBar?.title = "Deposit Menu"
        return ComposeView(requireContext()).apply {
            setTortanixContent {
                RemoteDepositMenuScreen(
                    viewModel
                )
            }
        }
    }
}
