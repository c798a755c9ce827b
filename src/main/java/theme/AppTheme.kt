/*
 * Holds three FontAwesome font families and named TextStyle values. Some names point to the very
 * same object, while others are separate objects with equal settings.
 */
package theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tortanix.android.R

/** The app's text styles; icon styles draw [icons.AppIcon] glyphs in the FontAwesome fonts. */
object AppTheme {
    /**
     * Each family has one font at one weight, and the icon styles ask for that same weight, so
     * that face is the one drawn.
     */
    private val faSolid = FontFamily(Font(R.font.fa_solid, FontWeight.Black))
    private val faLight = FontFamily(Font(R.font.fa_light, FontWeight.Light))
    private val faDuotone = FontFamily(Font(R.font.fa_duotone, FontWeight.Black))

    /**
     * iconStyle and iconTextStyle are this same instance.
     */
    val fontAwesome = TextStyle(fontFamily = faSolid, fontWeight = FontWeight.Black)
    val iconStyle = fontAwesome
    val iconTextStyle = fontAwesome
    val duotoneIconStyle = TextStyle(fontFamily = faDuotone, fontWeight = FontWeight.Black)
    /**
     * Leading and trailing icon styles are separate objects with equal settings.
     */
    val leadingIconTextStyle = TextStyle(fontFamily = faLight, fontWeight = FontWeight.Light)
    val trailingIconTextStyle = TextStyle(fontFamily = faLight, fontWeight = FontWeight.Light)
    val iconSize = 24.dp

    /**
     * textStyle, body and bodyLarge are equal 16sp styles; bodyStyle is the same object as body.
     */
    val textStyle = TextStyle(fontSize = 16.sp)
    val body = TextStyle(fontSize = 16.sp)
    val bodyStyle = body
    val bodyLarge = TextStyle(fontSize = 16.sp)
    val bodyMedium = TextStyle(fontSize = 14.sp)
    val title = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Medium)
    val titleStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)
    val subtitleStyle = TextStyle(fontSize = 14.sp)
    val secondaryTextStyle = TextStyle(fontSize = 14.sp)
    val headerTextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold)
    val dialogTitleStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Medium)
    val label = TextStyle(fontSize = 12.sp)
    val labelStyle = label
    val captionStyle = TextStyle(fontSize = 12.sp)
    /**
     * A letterSpacing of 1sp adds space between characters on top of the medium weight.
     */
    val overlineStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, letterSpacing = 1.sp)

    /**
     * Rounds all four corners with an 8dp radius.
     */
    val shape = RoundedCornerShape(8.dp)
}
