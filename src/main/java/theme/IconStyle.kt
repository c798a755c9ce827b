package theme

import androidx.compose.ui.text.TextStyle

// Font Awesome text styles passed as `style` to the icon composables: Standard is the solid face,
// Regular the lighter outline face.
object IconStyle {
    val Standard: TextStyle = AppTheme.fontAwesome
    val Regular: TextStyle = AppTheme.leadingIconTextStyle
}
