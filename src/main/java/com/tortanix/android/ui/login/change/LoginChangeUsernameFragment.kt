/*
 * Hosts the Compose username-change screen in a Fragment. Each onCreateView sets a translated
 * action bar title and stores RESULT_CANCELED under "LoginChangeUsername". It then renders
 * LoginChangeUsernameContent, which overwrites that result with RESULT_OK when the change
 * succeeds.
 */
package com.tortanix.android.ui.login.change

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.tortanix.android.config.app.translate
import androidx.compose.ui.platform.ComposeView
import theme.setTortanixContent

class LoginChangeUsernameFragment : Fragment() {
    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Throws ClassCastException unless the host is an AppCompatActivity. A null action bar is
        // ignored.
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.setTitle("page.title.loginProcess.changeUsername".translate())

        // Sets the default cancelled outcome, so leaving without success still leaves a result
        // under the key.
        val result = Bundle()
        result.putInt("result", Activity.RESULT_CANCELED)
        setFragmentResult("LoginChangeUsername", result)

        val localContext = requireContext()
        // setTortanixContent composes the screen in a ComposeView built from this fragment's
        // context.
        return ComposeView(localContext).also {
            it.setTortanixContent {
                    LoginChangeUsernameContent(this@LoginChangeUsernameFragment).Content()
            }
        }
    }
}
