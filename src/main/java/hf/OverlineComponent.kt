/*
 * Draws a full-width row with an uppercased label, body text, an optional caption and a trailing
 * icon, and makes the row clickable only when onClick is given. The caller's modifier is chained
 * after the row's own width, minimum height, click handling and padding. When secondaryModifier is
 * set, the label and the body text get fractional widths.
 */
package hf

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.effects.toDefaultTween
import icons.AppIcon
import ui.components.FontAwesomeIcon
import theme.AppThemeColors
import theme.AppTheme

@Composable
fun Overline(
    overline:String,
    text: String,
    modifier: Modifier = Modifier,
    secondary:String? = null,
    secondaryModifier:Modifier? = null,
    icon:AppIcon? = AppIcon.AngleRight,
    iconStyle: TextStyle = AppTheme.iconStyle,
    iconColor:Color= AppThemeColors.iconTint,
    onClick:(() -> Unit)? = null

) {

    // remember keeps the same object across recompositions, so the body text's width fraction
    // comes from one persistent value.
    val alpha = remember { toDefaultTween() }
    val margin = 16.dp
    fun onClickApply(){
        onClick?.let {
            it()
        }
    }
    // This flag gates both the click handling and whether the default chevron appears.
    val enable = onClick != null

    // Because clickable comes before padding, the touch area includes the 16dp side margins.
    Row(modifier = Modifier
        .fillMaxWidth()
        .heightIn(min = 48.dp)
        .clickable(enabled = enable, onClick = { onClickApply() })
        .padding(horizontal = margin)
        .then(modifier),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
        ) {
        Column(modifier = Modifier
            .weight(1f)
            .padding(vertical = 4.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start
            ) {
            Text(
                overline.uppercase(),
                modifier = secondaryModifier?.fillMaxWidth(0.15f) ?: Modifier,
                style = AppTheme.overlineStyle
            )
            Text(
                text,
                modifier = secondaryModifier?.fillMaxWidth(alpha.value) ?: Modifier,
                fontSize = 14.sp,
                style = AppTheme.bodyStyle
            )
            secondary?.let {
                Text(
                    secondary,
                    fontSize = 12.sp,
                    style = AppTheme.captionStyle
                )
            }

        }

        // A null icon shows nothing, and any icon other than AngleRight is drawn even when the row
        // is not clickable.
        icon?.let {
            // The default chevron is only shown when the row is clickable
            if(enable || it != AppIcon.AngleRight)
                FontAwesomeIcon(
                    icon = it,
                    size =  18.dp,
                    style = iconStyle,
                    color = iconColor
                )
        }

    }

}
