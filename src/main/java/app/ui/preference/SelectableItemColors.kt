package app.ui.preference

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/** Content and background colours of a selectable item for each enabled/selected state. */
@Stable
interface SelectableItemColors {
    @Composable
    fun contentColor(enable: Boolean, selected: Boolean): State<Color>

    @Composable
    fun backgroundColor(enable: Boolean, selected: Boolean): State<Color>
}
