/*
 * Shows a scrollable quick access information page inside a fragment. onCreateView sets the action
 * bar title and returns a ComposeView whose content, set through setTortanixContent, is
 * QuickAccessInfoPage. The page stacks three sections, each a full-width header band followed by
 * body lines. Every string comes from a translate call made during composition. The page ends with
 * a button that leaves the screen through navigateUp, and the fragment keeps no state of its own.
 */
package com.tortanix.android.ui.quickaccess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.quickaccess.compose.QuickAccessInfoSingletons
import com.tortanix.android.config.app.translate
import theme.AppThemeColors
import theme.setTortanixContent

class QuickAccessInfoFragment : Fragment() {

    /**
     * Returns the Boolean from NavController.navigateUp. The bottom button calls it to go back to
     * the previous destination.
     */
    private fun navigateUp() =
        findNavController().navigateUp()

    /**
     * The title is set before the view is built. The cast throws ClassCastException if the host
     * activity is not an AppCompatActivity. If the activity has no support action bar, the safe
     * call skips the title.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.title = translate("mobile.quick-access.settings.info.instructions")

        // The ComposeView uses the fragment's context and composes QuickAccessInfoPage once it is
        // attached to a window.
        return ComposeView(requireContext()).apply {
            setTortanixContent {
                QuickAccessInfoPage()
            }
        }
    }

    /**
     * This composable is a member of the fragment rather than a top-level function, so the
     * button's onClick can reach this fragment's navigateUp and its NavController.
     */
    @Composable
    fun QuickAccessInfoPage() {
        // The whole column scrolls vertically because the text may not fit on screen, and the 8dp
        // bottom padding keeps the button off the bottom edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(bottom = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The header box fills the width and paints the theme background, so the header band
            // spans the screen. The 20dp top padding on the header text separates it from the
            // section above.
            Box(
                Modifier
                    .fillMaxWidth()
                    .background(AppThemeColors.background),
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    text = translate("mobile.quick-access.info.general-info.header"),
                    fontSize = 16.sp,
                    color = MaterialTheme.colors.primary,
                    modifier = Modifier.padding(start = 8.dp, top = 20.dp)
                )
            }
            // The "- " prefix makes the general and shortcut lines read as bullets, and the
            // horizontal padding indents them past the header's 8dp start.
            Text(
                text = "- " + translate("mobile.quick-access.info.general-info.line1"),
                fontSize = 13.sp,
                modifier = Modifier.padding(horizontal = 12.dp)
            )
            Text(
                text = "- " + translate("mobile.quick-access.info.general-info.line2"),
                fontSize = 13.sp,
                modifier = Modifier.padding(horizontal = 12.dp)
            )
            // Unlike the other keys, this one passes 3 as an extra argument to translate.
            Text(
                text = "- " + translate("mobile.quick-access.info.general-info.line3", 3),
                fontSize = 13.sp,
                modifier = Modifier.padding(horizontal = 12.dp)
            )

            Box(
                Modifier
                    .fillMaxWidth()
                    .background(AppThemeColors.background),
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    text = translate("mobile.quick-access.info.shortcut-info.header"),
                    fontSize = 16.sp,
                    color = MaterialTheme.colors.primary,
                    modifier = Modifier.padding(start = 8.dp, top = 20.dp)
                )
            }
            Text(
                text = "- " + translate("mobile.quick-access.info.shortcut-info.line1"),
                fontSize = 13.sp,
                modifier = Modifier.padding(horizontal = 12.dp)
            )
            Text(
                text = "- " + translate("mobile.quick-access.info.shortcut-info.line2"),
                fontSize = 13.sp,
                modifier = Modifier.padding(horizontal = 12.dp)
            )
            Text(
                text = "- " + translate("mobile.quick-access.info.shortcut-info.line3"),
                fontSize = 13.sp,
                modifier = Modifier.padding(horizontal = 12.dp)
            )

            Box(
                Modifier
                    .fillMaxWidth()
                    .background(AppThemeColors.background),
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    text = translate("mobile.quick-access.info.widget-info.header"),
                    fontSize = 16.sp,
                    color = MaterialTheme.colors.primary,
                    modifier = Modifier.padding(start = 8.dp, top = 20.dp)
                )
            }
            // The widget section's lines have no "- " prefix, unlike the two sections above.
            Text(
                text = translate("mobile.quick-access.info.widget-info.line1"),
                fontSize = 13.sp,
                modifier = Modifier.padding(horizontal = 12.dp)
            )
            Text(
                text = translate("mobile.quick-access.info.widget-info.line2"),
                fontSize = 13.sp,
                modifier = Modifier.padding(horizontal = 12.dp)
            )
            // CircleShape on a wide button gives fully rounded ends. The button's content is the
            // shared QuickAccessInfoSingletons.buttonLambda, and a click only navigates up.
            Button(
                onClick = { navigateUp() },
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .fillMaxWidth()
                    .height(IntrinsicSize.Max),
                shape = CircleShape,
                content = QuickAccessInfoSingletons.buttonLambda
            )
        }
    }
}
