/*
 * Draws a speed-dial menu: a caller-supplied main button at the bottom, a column of action buttons
 * stacked above it while expanded, and a full-screen scrim behind them that requests dismissal on
 * tap. The builder overload of SpeedDial collects actions through ActionMenu and forwards its
 * items to the list overload, which does all the layout and animation. The caller owns the
 * expansion state. This code only reads expanded, and both a scrim tap and any action tap just
 * call onDismissRequest. SpeedDialAddCloseIcon is an icon that can go inside the main button and
 * animates on the same expanded flag.
 */
package ui.components.material

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.dp
import theme.withAlpha

/**
 * Lets actions be declared with ActionMenu's builder instead of a prebuilt SheetAction list. All
 * other parameters pass through unchanged.
 */
@Composable
public fun SpeedDial(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    actions: ActionMenu.() -> Unit,
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.End,
    scrimColor: Color = MaterialTheme.colorScheme.scrim.withAlpha(0.32f),
    content: @Composable () -> Unit,
) {
    // The ActionMenu is not remembered, so it is rebuilt by applying actions on every
    // recomposition. Only its items reach the list overload.
    val builderScope = ActionMenu().apply(actions)
    SpeedDial(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        actions = builderScope.items,
        modifier = modifier,
        horizontalAlignment = horizontalAlignment,
        scrimColor = scrimColor,
        content = content,
    )
}

@Composable
public fun SpeedDialAddCloseIcon(
    expanded: Boolean,
    contentDescription: String? = null,
) {
    // One transition keyed on expanded drives both the rotation and the icon swap, so they stay in
    // step. Rotation targets 0 when expanded and -180 degrees when collapsed, so on expanding, the
    // outgoing Add icon and the incoming Close icon both turn through half a turn while they
    // crossfade.
    val transition = updateTransition(targetState = expanded, label = "Speed Dial Icon")
    val rotation by transition.animateFloat(
        label = "Speed Dial Icon Rotation",
        transitionSpec = { spring() },
    ) { isExpanded ->
        if (isExpanded) 0f else -180f
    }

    transition.AnimatedContent(
        transitionSpec = { fadeIn(spring()) togetherWith fadeOut(spring()) },
    ) { isExpanded ->
        if (isExpanded) {
            // The close icon always uses the fixed description "Cancel". contentDescription
            // applies only to the add icon, and its null default leaves that icon without one.
            Icon(Icons.Filled.Close, "Cancel", Modifier.rotate(rotation))
        } else {
            Icon(Icons.Filled.Add, contentDescription, Modifier.rotate(rotation))
        }
    }
}

@Composable
public fun SpeedDialScrim(
    expanded: Boolean,
    scrimColor: Color,
    onClick: () -> Unit,
) {
    // The scrim is shown only while expanded and fades in and out. The surface fills the whole
    // parent, so a tap anywhere outside the actions reaches onClick, and the click has no ripple
    // indication.
    AnimatedVisibility(
        visible = expanded,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true,
                    onClick = onClick,
                ),
            color = scrimColor,
        ) {}
    }
}

/**
 * The first item of actions ends up nearest the main button. An empty list still shows the scrim
 * when expanded, but no action buttons.
 */
@Composable
public fun SpeedDial(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    actions: List<SheetAction>,
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.End,
    scrimColor: Color = MaterialTheme.colorScheme.scrim.withAlpha(0.32f),
    content: @Composable () -> Unit,
) {
    // The box fills the available space regardless of modifier, so the scrim can cover it. The
    // column of actions and the main button sits in its bottom-end corner.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomEnd,
    ) {
        // The scrim is placed first in the Box, so it is drawn beneath the column and taps on the
        // buttons don't reach it.
        SpeedDialScrim(
            expanded = expanded,
            scrimColor = scrimColor,
            onClick = onDismissRequest,
        )

        // The caller's modifier applies to this column, not to the full-size box.
        Column(modifier = modifier, horizontalAlignment = horizontalAlignment) {
            // The container itself has no enter or exit animation. Each button's animateEnterExit
            // supplies its own, and the content stays composed until those child exit animations
            // finish.
            AnimatedVisibility(
                visible = expanded,
                enter = EnterTransition.None,
                exit = ExitTransition.None,
                label = "Speed Dial Expansion",
            ) {
                Column(
                    // Consumes clicks between the actions so they don't reach the scrim.
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {},
                    ),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = horizontalAlignment,
                ) {
                    // Reversing the list puts its first item at the bottom, next to the main
                    // button, and its last item at the top. With three actions, index 0 is the top
                    // button: it enters after (3-1-0)*33 = 66 ms and exits at once. Index 2, the
                    // bottom button, enters at once and exits after 66 ms.
                    actions.reversed().forEachIndexed { index, action ->
                        // Actions nearest the button appear first and disappear last.
                        val enterSpec = tween<Float>(
                            durationMillis = 200,
                            delayMillis = (actions.size - 1 - index) * 33,
                            easing = FastOutSlowInEasing,
                        )
                        // Exit is shorter than enter (150 ms against 200 ms) and adds a fade to
                        // the scale-down, while enter is a scale-up only.
                        val exitSpec = tween<Float>(
                            durationMillis = 150,
                            delayMillis = index * 33,
                            easing = FastOutSlowInEasing,
                        )
                        // Scale from the side the actions are aligned to.
                        val transformOrigin = TransformOrigin(
                            when (horizontalAlignment) {
                                // The pivot is a fraction of the button's width: 0.2 or 0.8 puts
                                // it near the left or right edge, and any other horizontal
                                // alignment scales from the centre. The vertical pivot is always
                                // the middle.
                                Alignment.Start -> 0.2f
                                Alignment.End -> 0.8f
                                else -> 0.5f
                            },
                            0.5f,
                        )
                        val enter = scaleIn(animationSpec = enterSpec, transformOrigin = transformOrigin)
                        val exit = scaleOut(animationSpec = exitSpec, transformOrigin = transformOrigin) +
                            fadeOut(animationSpec = exitSpec)

                        // An action with a trailingIcon becomes an extended button whose text slot
                        // renders trailingIcon, with its height fixed to ActionSize and its width
                        // taken from its contents. Otherwise the action becomes a square
                        // ActionSize button showing only its icon.
                        if (action.trailingIcon != null) {
                            // Both button kinds call onDismissRequest before the action's own
                            // onClick, so choosing any action also asks the caller to collapse the
                            // menu.
                            ExtendedFloatingActionButton(
                                text = action.trailingIcon,
                                icon = action.icon,
                                onClick = {
                                    onDismissRequest()
                                    action.onClick()
                                },
                                modifier = Modifier
                                    .height(SpeedDialDefaults.ActionSize)
                                    .animateEnterExit(enter = enter, exit = exit),
                                containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
                            )
                        } else {
                            FloatingActionButton(
                                onClick = {
                                    onDismissRequest()
                                    action.onClick()
                                },
                                modifier = Modifier
                                    .size(SpeedDialDefaults.ActionSize)
                                    .animateEnterExit(enter = enter, exit = exit),
                                containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
                            ) {
                                action.icon()
                            }
                        }
                    }
                }
            }

            // A fixed 16 dp gap separates the action stack from the main button. content is
            // composed whether or not the menu is expanded.
            Spacer(modifier = Modifier.height(16.dp))
            content()
        }
    }
}
