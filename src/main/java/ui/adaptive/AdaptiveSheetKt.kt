/*
 * Shows content either as a bottom sheet that slides up from the screen edge and can be dragged
 * down to dismiss, or as a centered card that fades in and out. AdaptiveSheet always wraps the
 * sliding variant in a platform Dialog. AdaptiveSheetImpl picks the variant, routes outside taps
 * and back presses to an animated dismissal, and calls onDismissRequest only after the exit
 * animation. The two content composables lay out title, subtitle, body and buttons with theme
 * colors and text styles, and only the sheet layout adds the drag handle.
 */
package ui.adaptive

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.material3.MaterialTheme as Material3Theme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import theme.withAlpha
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * Shared by the card's fade, the card's dismissal delay and the sheet's snap animation, so
 * changing the duration changes all three together.
 */
val sheetAnimationSpec: TweenSpec<Float> = tween(durationMillis = 350)

/**
 * Hosts the sheet in a platform Dialog and always renders the sliding variant, since isDialog is
 * passed as false. The default properties turn off the platform default width and decor fitting,
 * so the full-size backdrop Box can cover the whole window and apply its own insets. The same
 * properties are passed on, so dismissOnClickOutside and dismissOnBackPress also drive the sheet's
 * own handlers.
 */
@Composable
fun AdaptiveSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    title: (@Composable () -> Unit)? = null,
    subtitle: (@Composable () -> Unit)? = null,
    buttons: (@Composable () -> Unit)? = null,
    showHandle: Boolean = true,
    elevation: Dp = 1.dp,
    properties: DialogProperties = DialogProperties(
        usePlatformDefaultWidth = false,
        decorFitsSystemWindows = false
    ),
    dragEnabled: Boolean = true,
    content: @Composable () -> Unit
) {
    Dialog(onDismissRequest = onDismissRequest, properties = properties) {
        AdaptiveSheetImpl(
            isDialog = false,
            elevation = elevation,
            properties = properties,
            dragEnabled = dragEnabled,
            onDismissRequest = onDismissRequest,
            modifier = modifier,
            showHandle = showHandle,
            title = title,
            subtitle = subtitle,
            buttons = buttons
        ) {
            content()
        }
    }
}

/**
 * Both variants put a full-size transparent Box behind the surface. Tapping the Box runs dismiss
 * when dismissOnClickOutside is set. The surface gets an empty click handler, so taps on it are
 * consumed and never reach the backdrop. Neither branch calls onDismissRequest at once: the card
 * branch waits out the fade, and the sheet branch waits until the drag state settles on the hidden
 * anchor.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AdaptiveSheetImpl(
    isDialog: Boolean,
    elevation: Dp,
    properties: DialogProperties,
    dragEnabled: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    showHandle: Boolean = true,
    title: (@Composable () -> Unit)? = null,
    subtitle: (@Composable () -> Unit)? = null,
    buttons: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit
) {
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()
    if (isDialog) {
        // Alpha starts at 0 so the first frame is invisible. The LaunchedEffect below sets it to
        // 1, and animateFloatAsState then fades the card in over 350 ms.
        var alpha by remember { mutableFloatStateOf(0f) }
        val animatedAlpha by animateFloatAsState(alpha, sheetAnimationSpec, label = "alpha")
        // Fades the dialog out before reporting the dismissal
        val dismiss: () -> Unit = {
            scope.launch {
                alpha = 0f
                // Waits the full fade duration, so the card has faded out before the caller
                // removes it.
                delay(sheetAnimationSpec.durationMillis.toLong())
                onDismissRequest()
            }
        }
        Box(
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = properties.dismissOnClickOutside,
                    onClick = dismiss
                )
                .fillMaxSize()
                .alpha(animatedAlpha),
            contentAlignment = Alignment.Center
        ) {
            // Card width is kept between 280 and 560 dp, and imePadding lifts it above the soft
            // keyboard. The caller's modifier is applied after these.
            Surface(
                modifier = Modifier
                    .widthIn(280.dp, 560.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = properties.dismissOnClickOutside,
                        onClick = {}
                    )
                    .imePadding()
                    .then(modifier),
                shape = Material3Theme.shapes.extraLarge,
                elevation = elevation
            ) {
                // The handler is active only while animatedAlpha is above 0. Once the card has
                // fully faded out, back presses fall through to other handlers.
                BackHandler(properties.dismissOnBackPress && animatedAlpha > 0f, dismiss)
                AdaptiveSheetDialogContent(title, subtitle, buttons, content)
            }
            // Keyed on Unit, so it runs once when the card enters composition and starts the
            // fade-in.
            LaunchedEffect(Unit) {
                alpha = 1f
            }
        }
    } else {
        val decayAnimationSpec = rememberSplineBasedDecay<Float>()
        // Anchor 0 is the expanded sheet, anchor 1 the hidden one
        val state = remember {
            // initialValue 1 places the sheet hidden at first, and the effect at the end of this
            // branch then animates it to 0. On release, the sheet moves on to the next anchor once
            // it has been dragged past 56 dp or flung faster than 125 dp per second; both limits
            // are converted to pixels.
            AnchoredDraggableState(
                initialValue = 1,
                positionalThreshold = { _ -> with(density) { 56.dp.toPx() } },
                velocityThreshold = { with(density) { 125.dp.toPx() } },
                snapAnimationSpec = sheetAnimationSpec,
                decayAnimationSpec = decayAnimationSpec
            )
        }
        // Only a sheet resting at the expanded anchor is animated down. While it is moving or
        // already hidden, the call does nothing. Reaching anchor 1 is what leads to
        // onDismissRequest, through the snapshotFlow below.
        val dismiss: () -> Unit = {
            if (state.currentValue == 0) {
                scope.launch { state.animateTo(1) }
            }
        }
        Box(
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = properties.dismissOnClickOutside,
                    onClick = dismiss
                )
                .fillMaxSize()
                .onSizeChanged { size ->
                    state.updateAnchors(
                        DraggableAnchors {
                            // Anchors are rebuilt whenever the full-size Box changes size. Offset
                            // 0 leaves the sheet at its bottom-aligned spot, and an offset equal
                            // to the box height pushes it just below the screen. For a box 2000 px
                            // tall, anchor 1 sits at 2000f, so hiding slides the sheet down 2000
                            // px.
                            0 at 0f
                            1 at size.height.toFloat()
                        }
                    )
                },
            contentAlignment = Alignment.BottomCenter
        ) {
            // Width is capped at 640 dp, and the sheet is centered at the bottom. Only the top
            // corners are rounded, since the bottom edge meets the screen edge.
            Surface(
                modifier = Modifier
                    .widthIn(max = 640.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = properties.dismissOnClickOutside,
                        onClick = {}
                    )
                    .then(
                        if (dragEnabled) {
                            // Attached only when dragEnabled. It lets scrolling inside the content
                            // move the sheet before and after the content itself scrolls.
                            Modifier.nestedScroll(
                                remember {
                                    // Lets scrollable content drag the sheet within its bounds
                                    object : NestedScrollConnection {
                                        /**
                                         * These helpers read only the vertical axis, since the
                                         * sheet moves only vertically.
                                         */
                                        private fun Offset.toFloat(): Float = y

                                        private fun Float.toOffset(): Offset = Offset(0f, this)

                                        @JvmName("velocityToFloat")
                                        private fun Velocity.toFloat(): Float = y

                                        override fun onPreScroll(
                                            available: Offset,
                                            source: NestedScrollSource
                                        ): Offset {
                                            val delta = available.toFloat()
                                            // Upward drag (negative y) is offered to the sheet
                                            // before the content scrolls, so a partly lowered
                                            // sheet rises first. dispatchRawDelta keeps the offset
                                            // within the anchors and returns what it used. With
                                            // the sheet 100 px below anchor 0, a -30 px drag is
                                            // used up by the sheet. At anchor 0 it uses nothing,
                                            // and the content scrolls instead.
                                            return if (delta < 0f && source == NestedScrollSource.Drag) {
                                                state.dispatchRawDelta(delta).toOffset()
                                            } else {
                                                Offset.Zero
                                            }
                                        }

                                        override fun onPostScroll(
                                            consumed: Offset,
                                            available: Offset,
                                            source: NestedScrollSource
                                        ): Offset {
                                            // After the content has scrolled, leftover drag in
                                            // either direction goes to the sheet. A downward pull
                                            // past the top of a list therefore lowers the sheet.
                                            // Fling-driven scrolling is ignored, so scroll
                                            // momentum does not move it.
                                            return if (source == NestedScrollSource.Drag) {
                                                state.dispatchRawDelta(available.toFloat()).toOffset()
                                            } else {
                                                Offset.Zero
                                            }
                                        }

                                        override suspend fun onPreFling(available: Velocity): Velocity {
                                            val velocityY = available.toFloat()
                                            // An upward fling while the sheet sits below its top
                                            // anchor is spent on settling the sheet. All of the
                                            // velocity is reported as used, so the content does
                                            // not fling.
                                            return if (velocityY < 0f && state.offset > state.anchors.minAnchor()) {
                                                state.settle(velocityY)
                                                available
                                            } else {
                                                Velocity.Zero
                                            }
                                        }

                                        override suspend fun onPostFling(
                                            consumed: Velocity,
                                            available: Velocity
                                        ): Velocity {
                                            val velocityY = available.toFloat()
                                            // Downward velocity left over after the content's own
                                            // fling settles the sheet. A fast enough fling can
                                            // land it on the hidden anchor, which then leads to
                                            // dismissal.
                                            return if (velocityY > 0f) {
                                                state.settle(velocityY)
                                                available
                                            } else {
                                                Velocity.Zero
                                            }
                                        }
                                    }
                                }
                            )
                        } else {
                            Modifier
                        }
                    )
                    .then(modifier)
                    .offset {
                        // The state's offset is not finite until onSizeChanged has set the
                        // anchors, so 0 is used until then. Reading the offset inside the lambda
                        // happens at layout time, so dragging moves the sheet without recomposing
                        // it.
                        IntOffset(0, state.offset.takeIf { it.isFinite() }?.roundToInt() ?: 0)
                    }
                    .anchoredDraggable(state, Orientation.Vertical, enabled = dragEnabled)
                    .windowInsetsPadding(
                        WindowInsets.navigationBars.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom)
                    ),
                shape = Material3Theme.shapes.extraLarge.copy(
                    bottomStart = CornerSize(0),
                    bottomEnd = CornerSize(0)
                ),
                elevation = elevation
            ) {
                // The handler is active only while the sheet is headed for or resting at the
                // expanded anchor. A back press during the hide animation is therefore not
                // intercepted again.
                BackHandler(properties.dismissOnBackPress && state.targetValue == 0, dismiss)
                AdaptiveSheetContent(showHandle, title, subtitle, buttons, content)
            }
            // The scope is remembered, so this effect runs once per entry. The opening animation
            // runs in a separate coroutine because the collection below suspends for as long as
            // the effect lives. drop(1) skips the hidden value the state holds before opening, so
            // the starting position does not count as a dismissal.
            LaunchedEffect(scope) {
                scope.launch { state.animateTo(0) }
                // Reports the dismissal once the sheet has settled hidden
                snapshotFlow { state.currentValue }
                    .drop(1)
                    .filter { it == 1 }
                    .collectLatest { onDismissRequest() }
            }
        }
    }
}

@Composable
fun AdaptiveSheetDialogContent(
    title: (@Composable () -> Unit)?,
    subtitle: (@Composable () -> Unit)? = null,
    buttons: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit
) {
    // Card layout with 24 dp padding all round. Title, subtitle, body and buttons are stacked in
    // that order, and absent slots take no space.
    Column(modifier = Modifier.padding(24.dp)) {
        if (title != null) {
            // onSurface at high emphasis is blended over the surface color into an opaque color,
            // so the title's own drawing is not dimmed a second time by a translucent content
            // color.
            CompositionLocalProvider(
                LocalContentColor provides MaterialTheme.colors.onSurface.withAlpha(ContentAlpha.high)
                    .compositeOver(MaterialTheme.colors.surface)
            ) {
                Box(Modifier.padding(bottom = 16.dp)) {
                    ProvideTextStyle(
                        TextStyle.Default.copy(
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 24.sp,
                            lineHeight = 32.sp,
                            letterSpacing = 0.0.sp
                        ),
                        content = title
                    )
                }
            }
        }
        if (subtitle != null) {
            CompositionLocalProvider(
                LocalContentColor provides MaterialTheme.colors.onSurface.withAlpha(ContentAlpha.medium)
                    .compositeOver(MaterialTheme.colors.surface)
            ) {
                Box(Modifier.padding(bottom = 12.dp)) {
                    subtitle()
                }
            }
        }
        // The body gets plain onSurface, so it has full contrast unlike the title and subtitle.
        CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.onSurface) {
            content()
        }
        if (buttons != null) {
            // Buttons are pushed to the end edge and styled in the primary color at 14 sp,
            // matching the sheet layout.
            Box(Modifier.align(Alignment.End)) {
                CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.primary) {
                    ProvideTextStyle(
                        TextStyle.Default.copy(
                            fontWeight = FontWeight.Normal,
                            fontSize = 14.sp,
                            lineHeight = 20.sp,
                            letterSpacing = 0.1.sp
                        ),
                        content = buttons
                    )
                }
            }
        }
    }
}

@Composable
fun AdaptiveSheetContent(
    showHandle: Boolean,
    title: (@Composable () -> Unit)?,
    subtitle: (@Composable () -> Unit)? = null,
    buttons: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit
) {
    // With the handle shown, the top padding is 0 because the handle carries its own 22 dp of
    // vertical padding; without it, the top gets 16 dp like the other sides.
    Column(
        modifier = Modifier.padding(
            start = 16.dp,
            end = 16.dp,
            top = if (showHandle) 0.dp else 16.dp,
            bottom = 16.dp
        )
    ) {
        if (showHandle) {
            AdaptiveSheetHandle(Modifier.align(Alignment.CenterHorizontally))
        }
        if (title != null) {
            CompositionLocalProvider(
                LocalContentColor provides MaterialTheme.colors.onSurface.withAlpha(ContentAlpha.high)
                    .compositeOver(MaterialTheme.colors.surface)
            ) {
                Box(Modifier.padding(bottom = 16.dp)) {
                    // The sheet title uses 28 sp at normal weight, larger and lighter than the
                    // card's 24 sp semibold title.
                    ProvideTextStyle(
                        TextStyle.Default.copy(
                            fontWeight = FontWeight.Normal,
                            fontSize = 28.sp,
                            lineHeight = 36.sp,
                            letterSpacing = 0.0.sp
                        ),
                        content = title
                    )
                }
            }
        }
        if (subtitle != null) {
            CompositionLocalProvider(
                LocalContentColor provides MaterialTheme.colors.onSurface.withAlpha(ContentAlpha.medium)
                    .compositeOver(MaterialTheme.colors.surface)
            ) {
                Box(Modifier.padding(bottom = 12.dp)) {
                    subtitle()
                }
            }
        }
        // weight(1f, fill = false) lets the body shrink so the buttons stay visible when the sheet
        // is taller than the available space. When the body is short, it is not stretched.
        Box(Modifier.weight(1f, fill = false)) {
            CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.onSurface) {
                content()
            }
        }
        if (buttons != null) {
            Box(Modifier.align(Alignment.End)) {
                CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.primary) {
                    ProvideTextStyle(
                        TextStyle.Default.copy(
                            fontWeight = FontWeight.Normal,
                            fontSize = 14.sp,
                            lineHeight = 20.sp,
                            letterSpacing = 0.1.sp
                        ),
                        content = buttons
                    )
                }
            }
        }
    }
}

@Composable
fun AdaptiveSheetHandle(modifier: Modifier = Modifier) {
    // Draws a 32 by 4 dp bar with 22 dp above and below it, in onSurface at 40% alpha, using the
    // theme's large shape.
    Box(
        modifier = modifier
            .padding(vertical = 22.dp)
            .size(width = 32.dp, height = 4.dp)
            .background(
                MaterialTheme.colors.onSurface.withAlpha(0.4f),
                MaterialTheme.shapes.large
            )
    )
}
