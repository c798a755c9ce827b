/*
 * Hosts the remote deposit limits screen as Compose content in a fragment, starting the limit load
 * and setting the action bar title each time the view is created, then handing the view model and
 * injected deposit store to the composable.
 */
package com.tortanix.android.ui.rdc.deposit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import app.databinding.GenericRecyclerBinding
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.stores.deposit.DepositInfoStore
import com.tortanix.android.ui.rdc.model.RemoteDepositLimitViewModel
import com.tortanix.android.utils.MFragment
import app.rdc.deposit.RemoteDepositLimitsScreen
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.setTortanixContent

class RemoteDepositLimitsFragment : MFragment<GenericRecyclerBinding>() {
    /**
     * Resolved lazily from Koin on first access.
     */
    private val depositInfoStore: DepositInfoStore by inject()
    val viewModel: RemoteDepositLimitViewModel by viewModel()

    override fun inflateBinding(inflater: LayoutInflater): GenericRecyclerBinding {
        return GenericRecyclerBinding.inflate(inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Runs on every view creation, so returning from the back stack reloads the limits.
        viewModel.loadLimits()
        (activity as AppCompatActivity).supportActionBar?.apply {
            title = translate("checkDeposit.limit.deposit.title")
        }
        return ComposeView(requireContext()).apply {
            setTortanixContent {
                RemoteDepositLimitsScreen(viewModel, depositInfoStore)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
