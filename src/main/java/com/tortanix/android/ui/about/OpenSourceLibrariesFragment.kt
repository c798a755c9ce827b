/*
 * Shows the open-source licenses screen by setting the action bar title and then hosting the
 * Licenses composable, centred horizontally inside a Surface.
 */
package com.tortanix.android.ui.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.tortanix.android.config.app.translate
import theme.setTortanixContent

class OpenSourceLibrariesFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Requires an AppCompatActivity host, or the cast throws. If there is no support action
        // bar, the title is not set.
        with(activity as AppCompatActivity) {
            supportActionBar?.title = translate("mobile.app-info.open-source")
        }
        return ComposeView(requireContext()).apply { setTortanixContent { AppInfo() } }
    }

    @Composable
    private fun AppInfo() {
        Surface {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Renders Licenses, whose code lives elsewhere in this package. This column adds
                // only full width and horizontal centring, with no scrolling of its own.
                Licenses()
            }
        }
    }
}
