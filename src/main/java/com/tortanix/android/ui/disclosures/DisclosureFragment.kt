/*
 * Shows a disclosure as HTML in a web view with agree and cancel buttons, configured entirely from
 * navigation arguments, and reports the outcome to the caller through fragment results under the
 * key "DisclosureFragment". onCreateView asks the view model to load the disclosure and adjusts
 * the action bar. onViewCreated binds the buttons and collects viewModel.state for the lifetime of
 * the view. Most outcomes publish a bundle holding the disclosure id under "disclosure" and an int
 * under "result", then pop the back stack: 0 for cancel, -1 for agreement and 5 for a blank
 * disclosure.
 */
package com.tortanix.android.ui.disclosures

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.databinding.DisclosureBinding
import app.disclosure.DisclosureFragmentArgs
import app.disclosure.DisclosureState
import app.disclosure.DisclosureViewModel
import app.helpers.showToast
import app.helpers.viewLifecycleScope
import com.tortanix.android.utils.MFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

class DisclosureFragment : MFragment<DisclosureBinding>() {
    private val navArgs by navArgs<DisclosureFragmentArgs>()
    private val viewModel by viewModel<DisclosureViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // This runs on every view creation, so a fragment whose view is recreated from the back
        // stack calls load again.
        viewModel.load(navArgs.disclosureId, navArgs.disclosure)

        val activity = (this.activity as AppCompatActivity)
        val actionBar = activity.supportActionBar

        actionBar?.title = navArgs.title
        // With agreement required, setDisplayOptions(0) clears every action bar display option,
        // including the title set just above. The empty callback consumes back presses, so the
        // user can leave only through the buttons or a state that pops. The callback is tied to
        // this fragment's lifecycle.
        if (navArgs.agreementRequired) {
            activity.supportActionBar?.setDisplayOptions(0)
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                // Back navigation is blocked until the disclosure is agreed to
            }
        }

        // Publishes result 0 before the user acts. A later result under the same key replaces it
        // if it has not yet been delivered to a listener.
        setFragmentResult(
            requestKey = "DisclosureFragment",
            result = Bundle().apply {
                putInt("result", 0)
                putSerializable("disclosure", navArgs.disclosureId)
            }
        )

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()

        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed and
        // restarts with the next view.
        viewModel.state
            .onEach {
                when (it) {
                    DisclosureState.LOADING -> {
                        getBinding().networkOverlay.loadingMessageText = "Loading..."
                        getBinding().networkOverlay.loading = true
                    }

                    DisclosureState.DISPLAY -> {
                        getBinding().networkOverlay.loading = false
                        // A null disclosure text loads an empty page rather than failing.
                        getBinding().webView.loadData(
                            viewModel.disclosureText ?: "",
                            "text/html; charset=UTF-8",
                            null
                        )
                    }

                    DisclosureState.AGREEING -> {
                        getBinding().networkOverlay.loadingMessageText = "Please Wait..."
                        getBinding().networkOverlay.loading = true
                    }

                    // BLANK reports result 5 with the disclosure id and leaves without showing
                    // anything.
                    DisclosureState.BLANK -> {
                        setFragmentResult(
                            requestKey = "DisclosureFragment",
                            result = bundleOf(
                                "result" to 5,
                                "disclosure" to navArgs.disclosureId
                            )
                        )
                        findNavController().popBackStack()
                    }

                    DisclosureState.AGREED -> {
                        setFragmentResult(
                            requestKey = "DisclosureFragment",
                            result = Bundle().apply {
                                putInt("result", -1)
                                putSerializable("disclosure", navArgs.disclosureId)
                            }
                        )
                        findNavController().popBackStack()
                    }

                    // This branch only shows a toast and pops; it publishes no new result.
                    DisclosureState.ERROR_AGREEING -> {
                        showToast(
                            "There was a problem agreeing to the disclosure",
                            Toast.LENGTH_LONG
                        )
                        findNavController().popBackStack()
                    }

                    // With failSilently, a load failure reports -1, the same value as agreement,
                    // and no toast is shown. Otherwise a toast appears and the bundle carries only
                    // the disclosure id, with no "result" key.
                    DisclosureState.ERROR_LOADING -> {
                        setFragmentResult(
                            requestKey = "DisclosureFragment",
                            result = Bundle().apply {
                                if (navArgs.failSilently) {
                                    putInt("result", -1)
                                } else {
                                    this@DisclosureFragment.showToast(
                                        "There was a problem loading the disclosure",
                                        Toast.LENGTH_LONG
                                    )
                                }
                                putSerializable("disclosure", navArgs.disclosureId)
                            }
                        )
                        findNavController().popBackStack()
                    }

                    else -> {

                    }
                }

            }.launchIn(viewLifecycleScope)
    }

    override fun inflateBinding(inflater: LayoutInflater): DisclosureBinding =
        DisclosureBinding.inflate(inflater)

    /**
     * The button texts come straight from the arguments; agreeOnly removes the cancel button from
     * the layout entirely.
     */
    private fun bindViews() {
        getBinding().agreeButton.text = navArgs.agreeText
        getBinding().cancelButton.text = navArgs.cancelText
        getBinding().cancelButton.visibility =
            if (navArgs.agreeOnly) View.GONE else View.VISIBLE
        getBinding().webView.isVerticalScrollBarEnabled = true

        getBinding().agreeButton.setOnClickListener {
            // When agreement is required, the tap goes through the view model and the outcome
            // arrives as a state handled in onViewCreated. Otherwise -1 is published immediately
            // and the view model is never called.
            if (navArgs.agreementRequired) {
                viewModel.agree()
            } else {
                setFragmentResult(
                    requestKey = "DisclosureFragment",
                    result = Bundle().apply {
                        putInt("result", -1)
                        putSerializable("disclosure", navArgs.disclosureId)
                    }
                )
                findNavController().popBackStack()
            }
        }
        getBinding().cancelButton.setOnClickListener {
            // Cancel republishes the same 0 result that onCreateView already set, then pops.
            setFragmentResult(
                requestKey = "DisclosureFragment",
                result = Bundle().apply {
                    putInt("result", 0)
                    putSerializable("disclosure", navArgs.disclosureId)
                }
            )
            findNavController().popBackStack()
        }
    }

    companion object {
        const val hiddenVisibility = View.GONE
    }
}
