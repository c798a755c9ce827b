/*
 * Paints gradient fades over the top and bottom edges of a lazy list so its content blends into a
 * background colour. The list is drawn first, then each edge gets a gradient whose height comes
 * from a helper that scales fadeLength by how far the edge item is cut off.
 */
package ui.effects

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.material.MaterialTheme
import kotlin.math.abs

fun Modifier.verticalFadingEdge(
    lazyListState: LazyListState,
    fadeLength: Float,
    color: Color? = null,
    showTop: Boolean = true,
    showBottom: Boolean = true
) = composed(
    inspectorInfo = debugInspectorInfo {}
){
    val fadingEdgesColor = color ?: MaterialTheme.colors.surface
    drawWithContent {

        // These hold heights in pixels, not alpha values, and they are read inside the draw block,
        // so each frame uses the current scroll position.
        val alphaTop = derivedStateOf { topFadeAlpha(showTop, lazyListState, fadeLength) }
        val alphaBottom =
            derivedStateOf { bottomFadeAlpha(showBottom, lazyListState, fadeLength) }

        // Drawing the content first lets the gradients paint over it.
        drawContent()

        if (showTop) {
            drawRect(
                brush = Brush.verticalGradient(
                    colors = listOf(fadingEdgesColor, Color.Transparent),
                    startY = 0.0f,
                    endY = alphaTop.value,
                ),
                size = Size(size.width, alphaTop.value),
            )
        }

        if (showBottom) {
            // No size is passed, so the rect runs from topLeft to the bottom-right of the draw
            // area, giving exactly the fade height.
            drawRect(
                brush = Brush.verticalGradient(
                    colors = listOf(Color.Transparent, fadingEdgesColor),
                    startY = size.height - alphaBottom.value,
                    endY = size.height,
                ),
                topLeft = Offset(0f, size.height - alphaBottom.value),
            )
        }
    }
}

/**
 * Returns fadeLength scaled by the part of the first visible item above the viewport start, capped
 * at 1. Example: index 0, size 200, offset -50 gives 50/200 = 0.25, so fadeLength 40 yields 10. A
 * first item past index 0 gives the full length; fewer than two visible items give zero.
 */
private fun topFadeAlpha(
    show: Boolean,
    lazyListState: LazyListState,
    fadeLength: Float
): Float {
    val topAlpha = if (!show) {
        0f
    } else {
        val layoutInfo = lazyListState.layoutInfo
        val firstItem = layoutInfo.visibleItemsInfo.firstOrNull()
        val offset = firstItem?.run {
            if (layoutInfo.visibleItemsInfo.size < 2) 0f
            else if (index > 0) 1f
            else if (offset == layoutInfo.viewportStartOffset) 0f
            else if (offset < layoutInfo.viewportStartOffset) {
                abs(offset).toFloat() / size
            } else 1f
        } ?: 0f
        offset.coerceAtMost(1f) * fadeLength
    }
    return topAlpha
}

/**
 * Mirror of topFadeAlpha for the last visible item. Example: last of all items, size 100, offset
 * 950, viewport end 1000 gives (100 - 50)/100 = 0.5, so fadeLength 40 yields 20.
 */
private fun bottomFadeAlpha(
    show: Boolean,
    lazyListState: LazyListState,
    fadeLength: Float
): Float {
    val bottomAlpha = if (!show) {
        0f
    } else {
        val layoutInfo = lazyListState.layoutInfo
        val lastItem = layoutInfo.visibleItemsInfo.lastOrNull()
        val offset = lastItem?.run {
            if (layoutInfo.visibleItemsInfo.size < 2) 0f
            else if (index < layoutInfo.totalItemsCount - 1) 1f
            else if (offset + size <= layoutInfo.viewportEndOffset) 0f
            else if (offset + size > layoutInfo.viewportEndOffset) {
                (size - (layoutInfo.viewportEndOffset - offset)).toFloat() / size
            } else 1f
        } ?: 0f
        offset.coerceAtMost(1f) * fadeLength
    }
    return bottomAlpha
}
