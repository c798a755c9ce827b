/*
 * Shows the loan app menu as a Compose column of two large buttons inside a fragment, after
 * setting the activity's action bar title. The apply button reads the view model's network state,
 * custom link and redirect target. With an empty custom link it navigates to the embedded SSO
 * screen. Otherwise it asks the view model to build a redirect URL and opens it through the
 * Compose context. The calculator button navigates to the calculator without arguments.
 */
package com.tortanix.android.ui.loanapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.tortanix.android.config.app.translate
import ui.components.GiantButton
import icons.AppIcon
import com.tortanix.android.ui.loanapp.model.LoanAppMenuViewModel
import theme.AppThemeColors
import theme.setTortanixContent
import app.result.ResultState
import app.helpers.navigate
import app.helpers.openLink
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoanAppMenuFragment : Fragment() {
  private val viewModel: LoanAppMenuViewModel by viewModel()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // The cast throws if the hosting activity is not an AppCompatActivity.
    val activity = this.activity as AppCompatActivity

    activity.supportActionBar?.title = translate("mobile.menu.loanapp")

    val composeView = ComposeView(requireContext())
    composeView.setTortanixContent {
      val context = LocalContext.current

      Column(
        modifier = Modifier.fillMaxSize().background(AppThemeColors.background),
        verticalArrangement = Arrangement.spacedBy(32.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        // Apply stays disabled while the network state is a ResultState.Message; any other state
        // enables it.
        val isReady = viewModel.networkState !is ResultState.Message

        GiantButton(
          icon = AppIcon.newContract(),
          text = "mobile.loan-menu.apply".translate(),
          enabled = isReady,
        ) {
          if (viewModel.customLink.isEmpty()) {
            navigate(
              LoanAppDirections.toSso(
                target = viewModel.redirectTarget,
                title = "link.loanapp".translate(),
                embed = true,
              )
            )
          } else {
            // The URL comes back through a callback, so the link opens only when the view model
            // calls it.
            viewModel.buildRedirectUrl { context.openLink(it) }
          }
        }

        GiantButton(
          icon = AppIcon.Calculator,
          text = "mobile.loan-menu.calculator".translate(),
        ) {
          navigate(LoanAppDirections.toLoanCalculator())
        }
      }
    }
    return composeView
  }
}
