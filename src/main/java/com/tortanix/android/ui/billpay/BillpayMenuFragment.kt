/*
 * Shows the bill pay main menu after logging in through a view model shared with the activity, and
 * renders a loading overlay, an error overlay or the menu depending on its view state.
 * onViewCreated starts the login, and the Compose content is chosen again whenever viewState is
 * read with a new value. The menu sits inside a disclosure sheet that opens when the view model
 * reports that agreement is still needed. Agreeing triggers a fresh login, and declining leaves
 * the screen. Each menu button clears the shared selections it relies on and then navigates to the
 * next step of the flow.
 */
package com.tortanix.android.ui.billpay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.error.APIErrorCode
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.disclosures.Disclosure
import com.tortanix.android.ui.billpay.model.BillpayViewModel
import com.tortanix.android.ui.disclosures.model.NeoDisclosureViewModel
import ui.components.GiantButton
import ui.components.TortanixOverlay
import app.disclosure.TortanixDisclosure
import icons.AppIcon
import app.helpers.navigate
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.result.ResultState
import theme.AppThemeColors
import theme.setTortanixContent

class BillpayMenuFragment : Fragment() {
    // Shared with the rest of the bill pay flow through the activity
    private val viewModel: BillpayViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.title = "mobile.menu.billpay".translate()

        return ComposeView(requireContext()).apply {
            setTortanixContent {
                // Message is treated as the loading state, Failure as an error, and every other
                // state, success included, shows the menu.
                when (val state = viewModel.viewState) {
                    is ResultState.Message -> {
                        TortanixOverlay(isLoading = true)
                    }

                    is ResultState.Failure -> {
                        BillpayErrorOverlay(state.error)
                    }

                    else -> {
                        BillpayMenu()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the fragment's view is created, so coming back to this screen from the
        // back stack logs in again.
        viewModel.login()
    }

    @Composable
    fun BillpayErrorOverlay(error: TortanixError?) {
        // A null error gives a null code, which falls through to the else branch and shows the
        // generic overlay with a retry action.
        when (error?.codifiedErrorCode) {
            APIErrorCode.BILLPAY_NOT_ENROLLED -> {
                // Only a message is shown here and no retry callback is passed, so this state
                // offers no retry from the overlay.
                TortanixOverlay(message = "mobile.billpay.not-enrolled".translate())
            }

            else -> {
                TortanixOverlay(
                    error = error,
                    onRetry = {
                        // Show the loading state again before retrying the login
                        viewModel.viewState = ResultState.Message()
                        viewModel.invalidateAndLogin()
                    }
                )
            }
        }
    }

    @Composable
    fun BillpayMenu() {
        // Resolved from Koin inside the composable. It supplies the disclosure sheet below and is
        // set up by the LaunchedEffect at the end of this content.
        val neoDisclosureViewModel: NeoDisclosureViewModel = koinViewModel()

        // onDismiss reports whether the user agreed, and onDisclosureResult decides whether to log
        // in again or leave.
        TortanixDisclosure(
            model = neoDisclosureViewModel,
            onDismiss = ::onDisclosureResult,
            content = {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = AppThemeColors.background)
                ) {
                    // Intrinsic min width lets all buttons share the width of the widest one
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .align(Alignment.Center)
                            .width(IntrinsicSize.Min),
                        verticalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterVertically),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        // This is the only GiantButton and the only menu entry with an icon. It
                        // fills the column width just as the plain buttons below do.
                        GiantButton(
                            icon = AppIcon.Envelope,
                            modifier = Modifier.fillMaxWidth(),
                            text = "mobile.billpay.menu.make-payment".translate(),
                            onClick = ::onMakePaymentClick
                        )

                        // fillMaxWidth stretches each button to the column, which is sized to its
                        // intrinsic minimum width, so all four buttons end up the same width.
                        Button(
                            onClick = ::onPayeesClick,
                            modifier = Modifier
                                .fillMaxWidth()
                                .width(IntrinsicSize.Max)
                                .height(IntrinsicSize.Max),
                            shape = RoundedCornerShape(50)
                        ) {
                            Text(text = "mobile.billpay.menu.payees".translate())
                        }

                        Button(
                            onClick = ::onNewPaymentClick,
                            modifier = Modifier
                                .fillMaxWidth()
                                .width(IntrinsicSize.Max)
                                .height(IntrinsicSize.Max),
                            shape = RoundedCornerShape(50)
                        ) {
                            Text(text = "mobile.billpay.menu.enter-new-payment".translate())
                        }

                        Button(
                            onClick = ::onScheduledPaymentsClick,
                            modifier = Modifier
                                .fillMaxWidth()
                                .width(IntrinsicSize.Max)
                                .height(IntrinsicSize.Max),
                            shape = RoundedCornerShape(50)
                        ) {
                            Text(text = "mobile.billpay.menu.scheduled-payment".translate())
                        }

                    }
                }

                LaunchedEffect(viewModel.needToAgreeToDisclosure) {
                    // The effect restarts whenever the flag changes, but only a true value loads
                    // the BillPay disclosure and then shows the disclosure sheet.
                    if (viewModel.needToAgreeToDisclosure) {
                        // These are set before show() so the sheet already requires agreement and
                        // holds the BillPay text when it appears.
                        neoDisclosureViewModel.mustAgree = true
                        neoDisclosureViewModel.loadDisclosure(Disclosure.BillPay)
                        this@TortanixDisclosure.show()
                    }
                }
            }
        )
    }

    private fun onMakePaymentClick() {
        // The shared selection is cleared so the payee picker does not start with a payee chosen
        // in an earlier pass through the flow.
        viewModel.selectedPayee = null
        navigate(
            BillpayMenuDirections.toBillpaySelectPayee(
                isP2P = false
            )
        )
    }

    private fun onPayeesClick() {
        // Unlike the other actions, this one leaves the shared payee and payment selections
        // unchanged.
        navigate(
            BillpayMenuDirections.toBillpayPayee()
        )
    }

    private fun onNewPaymentClick() {
        viewModel.selectedPayee = null
        // Both shared selections are cleared, and the destination receives a null argument, so it
        // opens with no payee or payment chosen.
        viewModel.selectedPayment = null
        navigate(
            BillpayMenuDirections.toBillpayHistory(
                null
            )
        )
    }

    private fun onScheduledPaymentsClick() {
        viewModel.selectedPayee = null
        // The same reset as for a new payment, so the scheduled list does not open with a leftover
        // payee or payment selected.
        viewModel.selectedPayment = null
        navigate(
            BillpayMenuDirections.toBillpayScheduled(null)
        )
    }

    private fun onDisclosureResult(agreed: Boolean) {
        if (agreed) {
            // After agreement the session is invalidated and login runs again, so viewState comes
            // from a new login rather than the one that asked for the disclosure.
            viewModel.invalidateAndLogin()
        } else {
            // Declining pops this menu off the back stack, which takes the user out of bill pay.
            findNavController().navigateUp()
        }
    }
}
