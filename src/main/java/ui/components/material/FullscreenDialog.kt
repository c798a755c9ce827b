/*
 * Shows a dialog that fills the window up to 560 dp wide, with a top app bar header above a
 * weighted content column. FullScreenDialog reads the shared FullScreenDialogState on each
 * composition and emits nothing while isChecked is false. FullScreenDialogHeader lays out the
 * navigation icon, title and actions inside that bar. rememberFullScreenDialogState creates the
 * state and keeps it across recreation through its saver. None of these functions change the
 * state, so callers hide the dialog themselves, typically from onDismiss.
 */
package ui.components.material

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Surface
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun FullScreenDialog(
    state: FullScreenDialogState,
    onDismiss: () -> Unit,
    title: @Composable () -> Unit,
    properties: DialogProperties = DialogProperties(),
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    elevation: Dp = 0.dp,
    content: @Composable ColumnScope.() -> Unit,
) {
    val visible = state.isChecked
    if (visible) {
        // Copies the caller's back-press, outside-click and secure-policy flags but forces
        // usePlatformDefaultWidth to false, so the platform's default dialog width no longer caps
        // the surface and only the 560 dp limit below applies; any other settings in properties
        // fall back to defaults.
        val newProperties =
            DialogProperties(
                dismissOnBackPress = properties.dismissOnBackPress,
                dismissOnClickOutside = properties.dismissOnClickOutside,
                securePolicy = properties.securePolicy,
                usePlatformDefaultWidth = false
            )
        // onDismiss runs on back press or outside click as those flags allow; the dialog stays
        // shown until the caller clears the state.
        Dialog(onDismissRequest = onDismiss, properties = newProperties) {
            // widthIn is applied before fillMaxSize, so the surface fills the full height but no
            // more than 560 dp of width on wide screens.
            Surface(
                modifier = Modifier
                    .widthIn(max = 560.dp)
                    .fillMaxSize()
            ) {
                Column {
                    FullScreenDialogHeader(
                        title = title,
                        navigationIcon = navigationIcon,
                        actions = actions,
                        elevation = elevation
                    )
                    // weight(1f) gives the content all height left under the header, with its
                    // children 16 dp apart; nothing here makes it scroll.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                        verticalArrangement =
                        Arrangement.spacedBy(16.dp)
                    ) {
                        content()
                    }
                }
            }
        }
    }
}

@Composable
fun FullScreenDialogHeader(
    title: @Composable () -> Unit,
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    elevation: Dp = 0.dp,
) {
    val colors = MaterialTheme.colors
    val backgroundColor = colors.surface
    val contentColor = colors.onSurface
    TopAppBar(
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        elevation = elevation,
    ) {
        // Without an icon, a 12 dp spacer keeps the title inset; with one, the icon sits in a 24
        // dp box padded 12 dp before and 16 dp after.
        if (navigationIcon == null) Spacer(Modifier.width(12.dp))
        else Row(
            modifier = Modifier
                .padding(start = 12.dp, end = 16.dp)
                .size(24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CompositionLocalProvider(
                LocalContentAlpha provides ContentAlpha.high
            ) {
                navigationIcon()
            }
        }
        // weight(1f) lets the title take all remaining bar width, which pushes the actions row to
        // the end.
        Row(
            modifier = Modifier.fillMaxHeight().weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment =
            Alignment.CenterVertically
        ) {
            ProvideTextStyle(value = MaterialTheme.typography.h6) {
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high, content = title)
            }
        }
        // Actions are drawn at medium alpha, while the navigation icon and title use high alpha.
        CompositionLocalProvider(
            LocalContentAlpha provides ContentAlpha.medium
        ) {
            Row(
                modifier = Modifier.fillMaxHeight().padding(end = 12.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                actions()
            }
        }
    }
}

/**
 * visible only seeds the first value; later changes to the argument are ignored because the
 * remembered or restored state wins.
 */
@Composable
fun rememberFullScreenDialogState(visible: Boolean = false) = rememberSaveable(saver = FullScreenDialogState.saver) {
    FullScreenDialogState(visible)
}
