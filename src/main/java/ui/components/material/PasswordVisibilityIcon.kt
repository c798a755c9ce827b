/*
 * Draws the eye icon for a password field from a visibility flag that the caller shares with it.
 * The icon only reads the flag, and toggling it is up to whoever owns the state. Each icon carries
 * a translated accessibility description naming the action a tap would take.
 */
package ui.components.material

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.tortanix.android.config.app.translate
import theme.AppThemeColors
import theme.AppTheme
import icons.AppIcon
import ui.components.FontAwesomeIcon

internal class PasswordVisibilityIcon(private val passwordVisible: MutableState<Boolean>) {

  @Composable
  fun renderEyeIcon() {
    // When visible is true it shows the slashed eye with the hide description; when false it shows
    // the open eye with the show description.
    if (passwordVisible.value) {
      FontAwesomeIcon(icon = AppIcon.EyeSlash, modifier = Modifier.semantics { hidePasswordDescription() }, style = AppTheme.iconStyle, color = AppThemeColors.iconColor)
    } else {
      FontAwesomeIcon(icon = AppIcon.Eye, modifier = Modifier.semantics { showPasswordDescription() }, style = AppTheme.iconStyle, color = AppThemeColors.iconColor)
    }
  }

  companion object {
    /**
     * These are extensions on SemanticsPropertyReceiver, so they can be called directly inside the
     * semantics blocks above.
     */
    private fun SemanticsPropertyReceiver.hidePasswordDescription() {
      contentDescription = translate("mobile.accessibility.hide-password")
    }

    private fun SemanticsPropertyReceiver.showPasswordDescription() {
      contentDescription = translate("mobile.accessibility.show-password")
    }
  }
}
