/*
 * Shows one sub-account's transaction history in Compose and tints the action bar with that
 * sub-account's color while the screen is in front. The sub-account's data comes from the
 * navigation arguments and is passed to InfiniteHistoryViewModel through Koin. onCreateView and
 * onResume apply the title and colors. onPause puts back the app's primary colors, so the tint has
 * to be applied again on every resume.
 */
package com.tortanix.android.ui.summary.history.infinite

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.tortanix.android.config.app.translate
import com.tortanix.android.ui.summary.history.infinite.model.InfiniteHistoryViewModel
import com.tortanix.android.R
import app.summary.subaccount.HistoryScreen
import app.summary.subaccount.InfiniteHistoryFragmentArgs
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import theme.setTortanixContent

class InfiniteHistoryFragment : Fragment() {

    /**
     * The navArgs delegate reads the fragment's arguments bundle lazily, the first time its value
     * is used.
     */
    private val viewModelDelegate = navArgs<InfiniteHistoryFragmentArgs>()

    /**
     * Using this before arguments are attached throws, so it is only read from lifecycle
     * callbacks.
     */
    private val viewModelArgs get() = viewModelDelegate.value


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).apply {
            supportActionBar?.run {
                title = "page.title.history".translate()
            }
            // Color.parseColor throws IllegalArgumentException if the hex string is not in a
            // format it accepts, which would crash view creation.
            val color = Color.parseColor(viewModelArgs.suffixData.suffixColorAsHexString)
            // Status bar is the sub-account color darkened slightly towards black
            window.statusBarColor = ColorUtils.blendARGB(color, Color.BLACK, 0.08f)
            supportActionBar?.setBackgroundDrawable(ColorDrawable(color))
        }
        return ComposeView(requireContext()).apply {
            setTortanixContent {
                // parametersOf hands suffixData to Koin, which uses it as the view model's
                // subAccount constructor argument.
                HistoryScreen(koinViewModel<InfiniteHistoryViewModel> { parametersOf(viewModelArgs.suffixData) })
            }
        }

    }


    override fun onResume() {
        super.onResume()
        (activity as AppCompatActivity).apply {
            val color = Color.parseColor(viewModelArgs.suffixData.suffixColorAsHexString)
            // With a ratio of 0.08, each channel moves 8% toward black; a red channel of 200
            // becomes 184.
            window.statusBarColor = ColorUtils.blendARGB(color, Color.BLACK, 0.08f)
            supportActionBar?.setBackgroundDrawable(ColorDrawable(color))
        }
    }

    override fun onPause() {
        (activity as AppCompatActivity).apply {
            // Restores the theme colors so that the next screen does not inherit the sub-account
            // tint.
            window.statusBarColor =
                ContextCompat.getColor(requireContext(), R.color.primary_color_dark)
            supportActionBar?.setBackgroundDrawable(
                ColorDrawable(
                    resources.getColor(
                        R.color.primary_color,
                        theme
                    )
                )
            )
        }
        super.onPause()
    }

}
