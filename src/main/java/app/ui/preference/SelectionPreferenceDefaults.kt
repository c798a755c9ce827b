/*
 * Supplies default padding and colour sets for selectable items. itemColors resolves theme-based
 * defaults, derives the disabled colours from the enabled ones and packs all eight into a
 * SelectableItemColors.
 */
package app.ui.preference

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.dp
import theme.withAlpha

object SelectionPreferenceDefaults {
   /**
    * Used for disabledItemAlpha when it is omitted.
    */
   const val DisabledAlpha = 0.4F
   /**
    * 8dp on the left and right only; no vertical padding.
    */
   val ItemPadding: PaddingValues = PaddingValues(horizontal = 8.dp)

   /**
    * Must run in composition because its defaults read MaterialTheme.colors. A caller who
    * overrides only selectedBackgroundColor also changes its disabled form, since each disabled
    * default takes the resolved enabled colour, applies ContentAlpha.disabled through withAlpha
    * and composites it over the surface colour. disabledItemAlpha is applied after that composite,
    * on top of the blended colour.
    */
   @Composable
   fun itemColors(
      selectedBackgroundColor: Color = MaterialTheme.colors.primary,
      disabledItemAlpha: Float = DisabledAlpha,
      selectedContentColor: Color = MaterialTheme.colors.onSurface,
      unselectedBackgroundColor: Color = MaterialTheme.colors.surface,
      unselectedContentColor: Color = MaterialTheme.colors.onSurface,
      // These disabled defaults are built from the enabled colors above.
      disabledSelectedBackgroundColor: Color = selectedBackgroundColor.withAlpha(ContentAlpha.disabled).compositeOver(MaterialTheme.colors.surface),
      disabledSelectedContentColor: Color = selectedContentColor.withAlpha(ContentAlpha.disabled).compositeOver(MaterialTheme.colors.surface),
      disabledUnselectedBackgroundColor: Color = unselectedBackgroundColor.withAlpha(ContentAlpha.disabled).compositeOver(MaterialTheme.colors.surface),
      disabledUnselectedContentColor: Color = unselectedContentColor.withAlpha(ContentAlpha.disabled).compositeOver(MaterialTheme.colors.surface),
   ): SelectableItemColors {
      // disabledItemAlpha is applied to both the selected background and the disabled selected
      // background; the other six colors are used as resolved.
      return DefaultSelectableItemColors(selectedBackgroundColor.withAlpha(disabledItemAlpha), selectedContentColor, unselectedBackgroundColor, unselectedContentColor, disabledSelectedBackgroundColor.withAlpha(disabledItemAlpha), disabledSelectedContentColor, disabledUnselectedBackgroundColor, disabledUnselectedContentColor)
   }
}
