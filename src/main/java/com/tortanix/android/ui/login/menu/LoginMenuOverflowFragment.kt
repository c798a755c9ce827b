/*
 * Shows the overflow menu of the login flow. It sets a fixed action bar title and returns a
 * Compose view hosting LoginMenuScreen, which receives the host activity and a list of button
 * items built from LoginMenu.
 */
package com.tortanix.android.ui.login.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.login.menu.LoginMenu
import app.login.menu.LoginMenuButtonItem
import app.login.menu.LoginMenuScreen
import com.tortanix.android.MainActivity
import theme.setTortanixContent

class LoginMenuOverflowFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Throws if the host is not an AppCompatActivity; without an action bar the title is
        // skipped.
        val activity = (this.activity as AppCompatActivity).supportActionBar
        activity?.setTitle("Menu")
        return ComposeView(requireContext()).apply {
            setTortanixContent {
                Surface {
                    LoginMenuScreen(
                        activity = requireActivity() as MainActivity,
                        items = LoginMenu().build().map { LoginMenuButtonItem(it) }
                    )
                }
            }
        }
    }

}
