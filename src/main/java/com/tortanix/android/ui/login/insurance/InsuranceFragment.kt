/*
 * Shows insurance information during login. When the view is created, it sets the action bar title
 * from the configured insurance type, then returns a Compose view that renders InsuranceInfoScreen
 * with the same injected config.
 */
package com.tortanix.android.ui.login.insurance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.ui.insurance.InsuranceInfoScreen
import com.tortanix.android.config.app.translate
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.config.tortanix.base.TortanixInsuranceType
import org.koin.android.ext.android.inject
import theme.setTortanixContent

class InsuranceFragment : Fragment() {

    /**
     * Koin resolves this lazily on first access, which happens in onCreateView.
     */
    private val config by inject<TortanixConfig>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Throws if the host activity is not an AppCompatActivity; a null support action bar just
        // skips the title.
        val activity = (this.activity as AppCompatActivity).supportActionBar
        // Only the asi type gets its own label; every other insurance type falls back to the ncua
        // label.
        activity?.setTitle(
            if (config.public.base.cuinfo.insuranceType == TortanixInsuranceType.asi) "mobile.login-menu.asi".translate()
            else "mobile.login-menu.ncua".translate()
        )
        return ComposeView(requireContext()).apply {
            setTortanixContent {
                Surface {
                    InsuranceInfoScreen(config = config)
                }
            }
        }
    }
}
