/*
 * Hosts the remote deposit history list as a Compose screen backed by a view model. When the view
 * is created, it sets the action bar title and starts loading the history.
 */
package com.tortanix.android.ui.rdc.history

import androidx.compose.ui.platform.ComposeView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import rdc.history.RemoteDepositHistoryScreen
import com.tortanix.android.config.app.translate
import com.tortanix.android.ui.rdc.model.RemoteDepositHistoryViewModel
import com.tortanix.android.utils.MFragment
import app.databinding.GenericRecyclerBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.setTortanixContent

class RemoteDepositHistoryFragment
  : MFragment<GenericRecyclerBinding>() {
  private val viewModel by viewModel<RemoteDepositHistoryViewModel>()
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // Runs on every view creation, including when the fragment returns from the back stack, and
    // always passes refreshing as false.
    this.viewModel.loadHistory(refreshing = false)
    (activity as AppCompatActivity).supportActionBar?.title = translate("mobile.rdc.history.title")
    return ComposeView(requireContext()).also {
      it.setTortanixContent {
        RemoteDepositHistoryScreen(viewModel = viewModel)
      }
    }
  }

  override fun onStart() {
    super.onStart()
    // Gives the view model this fragment's NavController on each start, so any navigation it
    // performs goes through the current controller.
    this.viewModel.navigator = this.findNavController()

  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
  }

  override fun inflateBinding(inflater: LayoutInflater): GenericRecyclerBinding {
    return GenericRecyclerBinding.inflate(inflater)
  }
}
