/*
 * Hosts the Compose password-change screen inside a Fragment. On each view creation it sets the
 * action bar title and records RESULT_CANCELED under "LoginChangePassword". It then hands
 * rendering to LoginChangePasswordContent, which replaces that result with RESULT_OK on success.
 */
package com.tortanix.android.ui.login.change

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.tortanix.android.config.app.translate
import androidx.compose.ui.platform.ComposeView
import theme.setTortanixContent

class LoginChangePasswordFragment : Fragment() {
    companion object {}
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The cast throws ClassCastException if the host activity is not an AppCompatActivity. A
        // missing action bar is skipped.
        val actionBar = (activity as androidx.appcompat.app.AppCompatActivity).supportActionBar
        actionBar?.title = "login.change.password.title".translate()

        // Sets a cancelled result first, so the result key always holds a value even when the user
        // backs out.
        val result = Bundle()
        result.putInt("result", Activity.RESULT_CANCELED)
        setFragmentResult("LoginChangePassword", result)

        val localContext = requireContext()
        return ComposeView(localContext).also {
            it.setTortanixContent {
                    LoginChangePasswordContent(this@LoginChangePasswordFragment).Content()
            }
        }
    }
}
