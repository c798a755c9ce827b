/*
 * Shows the deposit confirmation. It clears the action bar title, shows the entered and held
 * amounts exactly as the navigation arguments supply them, and shows a translated note only when
 * it is not blank. The okay button leaves through DepositAlternateDirections.action().
 */
package com.tortanix.android.ui.rdc.deposit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.navArgs
import app.databinding.RdcDepositedBinding
import app.rdc.deposit.RemoteDepositSuccessFragmentArgs
import com.tortanix.android.config.app.translate
import com.tortanix.android.utils.MFragment
import app.helpers.navigate

class RemoteDepositSuccessFragment : MFragment<RdcDepositedBinding>() {
    /**
     * Navigation arguments are read lazily from the fragment's arguments. Both amounts are strings
     * that are shown without any formatting.
     */
    private val successViewModel: RemoteDepositSuccessFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        (activity as AppCompatActivity).supportActionBar?.setTitle("")

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getBinding().depositLabel.text = translate("mobile.rdc.success")

        getBinding().amountEntered.text = successViewModel.amountEntered

        getBinding().amountHeld.text = successViewModel.amountHeld

        getBinding().additionalInfo.text = translate("mobile.rdc.success.additional-info")
        // Evaluated after the translation is assigned, so an empty or whitespace-only translation
        // hides the note entirely.
        getBinding().additionalInfo.visibility =
            if (getBinding().additionalInfo.text.isBlank()) View.GONE else View.VISIBLE

        getBinding().okayButton.setOnClickListener { onDoneClicked(it) }
    }

    private fun onDoneClicked(it: View) {
        navigate(DepositAlternateDirections.action())
    }

    override fun inflateBinding(inflater: LayoutInflater): RdcDepositedBinding {
        return RdcDepositedBinding.inflate(inflater)
    }
}
