/*
 * Shows the details of one pending item. The data comes from the navigation arguments, which
 * NavArgsLazy reads from the fragment's arguments and throws on if they are null. Each view
 * creation sets the action bar title from the data and posts result 0 under "PendingDetails". It
 * then hosts a Compose screen whose dismiss request posts -1 under the same key.
 */
package com.tortanix.android.ui.summary.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.NavArgsLazy
import theme.setTortanixContent
import ui.ach.HoldsPledgesAchDetailScreen

/**
 * Fragment responsible for displaying pending details.
 */
class PendingDetailsFragment : Fragment() {

    private val viewModel: PendingDetailsFragmentArgs by NavArgsLazy(PendingDetailsFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val appCompatActivity = requireActivity() as AppCompatActivity
        val supportActionBar = appCompatActivity.supportActionBar
        // The title is only set when the activity has a support action bar. It reads as suffix, a
        // dash, then description.
        supportActionBar?.setTitle(
            viewModel.data.suffix + " - " + viewModel
                .data.description
        )
        // The listener sees 0 once the view is built, and it sees -1 only after the screen asks to
        // be dismissed.
        setFragmentResult("PendingDetails", Bundle().apply { putInt("result", 0) })
        val composeView = ComposeView(requireContext())
        composeView.setTortanixContent {
            HoldsPledgesAchDetailScreen(modifier = Modifier.fillMaxSize(), data = viewModel.data, onDismissRequest = {
                setFragmentResult("PendingDetails", Bundle().apply { putInt("result", -1) })
            })
        }
        return composeView
    }

    companion object
}
