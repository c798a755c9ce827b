/*
 * Chooses one of eight fixed colours for an item from its enabled and selected flags, one pair of
 * methods for content and one for background. Each call wraps the choice in rememberUpdatedState,
 * so the caller keeps the same State object while its value follows the latest flags.
 */
package app.ui.preference

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

@Stable
public class DefaultSelectableItemColors(
    private val enabledSelectedBackground: Color,
    private val enabledSelectedContent: Color,
    private val enabledUnselectedBackground: Color,
    private val enabledUnselectedContent: Color,
    private val disabledSelectedBackground: Color,
    private val disabledSelectedContent: Color,
    private val disabledUnselectedBackground: Color,
    private val disabledUnselectedContent: Color
) : SelectableItemColors {

    @Composable
    override fun contentColor(enable: Boolean, selected: Boolean): State<Color> {
        // Enabled is checked first, then selected, so disabled items never use an enabled colour.
        return rememberUpdatedState(
            if (enable) {
                if (selected) enabledSelectedContent
                else enabledUnselectedContent
            } else {
                // Disabled items keep separate selected and unselected content colours.
                if (selected) disabledSelectedContent
                else disabledUnselectedContent
            }
        )
    }

    @Composable
    override fun backgroundColor(enable: Boolean, selected: Boolean): State<Color> {
        // Uses the same branch order as contentColor but reads the background fields.
        return rememberUpdatedState(
            if (enable) {
                if (selected) enabledSelectedBackground
                else enabledUnselectedBackground
            } else {
                // Disabled items keep separate selected and unselected background colours.
                if (selected) disabledSelectedBackground
                else disabledUnselectedBackground
            }
        )
    }
}
