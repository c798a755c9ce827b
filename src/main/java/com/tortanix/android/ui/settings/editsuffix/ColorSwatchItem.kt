/*
 * Draws one circular swatch per grid cell. The index picks the string from colors, toComposeColor
 * turns that string into the fill, and the shared selectedIndex decides whether a white check icon
 * appears in the centre. A tap runs a ColorToggleAction for that index, so the check marks and the
 * confirm button follow the same state.
 */
package com.tortanix.android.ui.settings.editsuffix

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import com.tortanix.android.ui.settings.editsuffix.model.toComposeColor
import icons.AppIcon
import theme.AppTheme
import ui.components.FontAwesomeIcon

/** Lazy grid item renderer for the color swatches. */
class ColorSwatchItem(
    private val colors: List<String>,
    private val selectedIndex: MutableState<Int?>,
) {
    @Composable
    fun drawColorItem(index: Int) {
        val color = colors[index]
        // Remembered click handler, recreated only when the index changes.
        val toggle = remember(index) { ColorToggleAction(index, selectedIndex) }
        // aspectRatio(1f) makes the box square at the cell's width, so the circle fills it. The
        // clip comes before clickable, so the press indication stays inside the circle.
        Box(
            modifier = Modifier
                .aspectRatio(1.0f)
                .background(color.toComposeColor(), CircleShape)
                .clip(CircleShape)
                .clickable(onClick = toggle),
            contentAlignment = Alignment.Center,
        ) {
            // Only the box whose index equals the selection shows the check, and when the
            // selection is null no box shows it.
            val isSelected = EditSuffixFragment.readIntStateValue(selectedIndex) == index
            if (isSelected) {
                FontAwesomeIcon(AppIcon.Check, style = AppTheme.iconStyle, color = Color.White)
            }
        }
    }
}
