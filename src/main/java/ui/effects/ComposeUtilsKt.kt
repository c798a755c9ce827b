/*
 * Shared Compose helpers: shimmering grey placeholders for loading content, a pull-to-refresh
 * indicator tinted with the theme's primary colour, a modifier that keeps a hidden element's space
 * without placing it, and a random fraction wrapped in mutable Compose state. Each call builds a
 * fresh modifier or state holder, so no state is shared between callers.
 */
package ui.effects

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import androidx.compose.material.MaterialTheme
import theme.AppThemeColors
import kotlin.random.Random
import kotlin.random.nextInt

/**
 * Always visible and given no shape, so the placeholder's default shape applies; unlike
 * appPlaceholder it cannot be switched off.
 */
val Empty = Modifier.composed {
    placeholder(
        visible = true,
        color = AppThemeColors.greyLight,
        highlight = PlaceholderHighlight.shimmer(),
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AppPullRefreshIndicator(
    refreshing: Boolean,
    state: PullRefreshState,
    modifier: Modifier = Modifier
) {
    PullRefreshIndicator(
        refreshing = refreshing,
        state = state,
        modifier = modifier,
        contentColor = MaterialTheme.colors.primary
    )
}

/**
 * The Int in RoundedCornerShape is a percent corner radius, and then keeps the receiver's earlier
 * modifiers ahead of the placeholder.
 */
fun Modifier.appPlaceholder(visible: Boolean): Modifier = composed {
    then(
        placeholder(
            visible = visible,
            color = AppThemeColors.greyLight,
            shape = RoundedCornerShape(10),
            highlight = PlaceholderHighlight.shimmer(),
        )
    )
}

// When hidden, the content still takes its space but is not placed.
fun Modifier.showIf(condition: Boolean): Modifier {
    // When shown, the receiver is returned unchanged, so no layout modifier is added.
    return if (condition) this else this then PassThroughLayout
}

/**
 * nextInt with a range includes both ends, so the default yields 0.20 to 0.75 in steps of 0.01; a
 * draw of 42 gives 0.42.
 */
fun toDefaultTween(range: IntRange = 20..75): MutableState<Float> {
    return mutableStateOf(Random.nextInt(range) / 100f)
}
