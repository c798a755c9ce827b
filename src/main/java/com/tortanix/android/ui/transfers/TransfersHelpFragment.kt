/*
 * Shows the transfers help screen as a Compose view. Creating the view first sets the action bar
 * title from a translation key, then renders the help content.
 */
package com.tortanix.android.ui.transfers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.transfers.TransfersHelpComposables
import com.tortanix.android.config.app.translate
import theme.setTortanixContent

class TransfersHelpFragment : Fragment()
{
    override fun onCreateView(
        inflater : LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?,
    ): View
    {
        // The cast throws ClassCastException if the host activity is not an AppCompatActivity; if
        // the activity has no action bar, the title is simply not set.
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.title = translate("transfers.help.title")
        val view = ComposeView(requireContext())
        view.setTortanixContent { TransfersHelpComposables.emptyContentLambda() }
        return view
    }
}
