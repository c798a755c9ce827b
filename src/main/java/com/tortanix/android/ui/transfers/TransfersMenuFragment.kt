/*
 * Hosts the transfers menu in a Compose view and handles results from the multi-factor prompt.
 * onCreate registers a listener on the MFAPrompt result key. When that result is RESULT_OK, the
 * request code picks which external-management screen to open. The menu screen receives this
 * fragment's NavController and drives the rest of the navigation itself.
 */
package com.tortanix.android.ui.transfers

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import app.helpers.navigate
import com.tortanix.android.config.app.translate
import theme.setTortanixContent

class TransfersMenuFragment : Fragment()
{
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Any other result is ignored, and so is a request code other than 9001 or 9002. getInt
        // returns 0 for a missing key, which is RESULT_CANCELED, not RESULT_OK (-1), so a bundle
        // without a result navigates nowhere.
        setFragmentResultListener("MFAPrompt") { _, bundle ->
            when (bundle.getInt("result"))
            {
                Activity.RESULT_OK ->
                {
                    when (bundle.getInt("requestCode"))
                    {
                        9001 -> navigate(
                            TransfersNavigation.toManageExternalTransfers(),
                        )

                        9002 -> navigate(
                            TransfersNavigation.toManageExternalAccounts(),
                        )
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater : LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?,
    ): View
    {
        // The title is set each time the view is created, so it is set again when returning to
        // this fragment from the back stack.
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.title = translate("transfers.title")
        val view = ComposeView(requireContext())
        view.setTortanixContent { TransfersMenuScreen(findNavController()) }
        return view
    }

    companion object
}
