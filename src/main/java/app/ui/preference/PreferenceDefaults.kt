/*
 * Spacing, minimum height and text size shared by preference rows; each padding value is built
 * from the 16 dp horizontal and vertical steps.
 */
package app.ui.preference

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object PreferenceDefaults {
   val HorizontalPadding = 16.dp
   val VerticalPadding = 16.dp
   /**
    * Start, top, end and bottom in that order, so 16 dp on every side.
    */
   val ContentPadding: PaddingValues = PaddingValues(HorizontalPadding, VerticalPadding, HorizontalPadding, VerticalPadding)
   val MinHeight = 56.dp
   val EndPadding: PaddingValues = PaddingValues(end = HorizontalPadding)
   val StartPadding: PaddingValues = PaddingValues(start = HorizontalPadding)
   val TextSize: TextUnit = 16.sp
}
