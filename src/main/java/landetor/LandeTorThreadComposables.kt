/*
 * Holds ready-made composable lambdas for a secure thread screen: icons, titles, dialog button
 * labels and a list spacer. Each val is created once, when the object is first used, and every
 * caller gets that same instance to pass as slot content. Some labels are fixed English text,
 * while others are looked up through translate() with a key. The receiver types differ so that
 * each lambda fits the slot it goes into: a lazy list item, a row, or plain content.
 */
package landetor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.tortanix.android.config.app.translate
import icons.AppIcon
import theme.IconStyle
import theme.withAlpha
import ui.components.FontAwesomeIcon

object LandeTorThreadComposables {

  /**
   * The LazyItemScope receiver lets this be used directly as a lazy list item; it only adds 64dp
   * of empty height.
   */
  val spacerItemLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(64.dp))
  }

  val circlePlusIconLambda: @Composable () -> Unit = {
    FontAwesomeIcon(
      icon = AppIcon.CirclePlus,
      size = 28.dp,
      color = Color.White
    )
  }

  val secureMessageTitleLambda: @Composable () -> Unit = {
    Text(text = "Secure message")
  }

  val paperPlaneIconLambda: @Composable () -> Unit = {
    FontAwesomeIcon(
      icon = AppIcon.PaperPlaneTop,
      style = IconStyle.Standard,
      color = Color.White
    )
  }

  /**
   * The key is resolved through translate() each time this content composes, not when the object
   * is created.
   */
  val secureAttachmentsTitleLambda: @Composable () -> Unit = {
    Text(text = "secureAttachments.title".translate())
  }

  val closeIconLambda: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Filled.Close,
      contentDescription = "Close dialog",
    )
  }

  /**
   * The gray tint is a fixed colour, so it does not follow theme changes the way the file and
   * camera icons do.
   */
  val removeAttachmentIconLambda: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Filled.Delete,
      contentDescription = "Remove attachment",
      tint = Color.Gray
    )
  }

  /**
   * The RowScope receiver matches button-style content slots that lay out their children in a row.
   */
  val settingsButtonLambda: @Composable RowScope.() -> Unit = {
    Text(text = "SETTINGS")
  }

  val okButtonLambda: @Composable RowScope.() -> Unit = {
    Text(text = "OK")
  }

  val permissionsTitleLambda: @Composable () -> Unit = {
    Text(text = "secureAttachments.permissions.dialog.title".translate())
  }

  val permissionsRationaleLambda: @Composable () -> Unit = {
    Text(text = "secureAttachments.permissions.rationale".translate())
  }

  /**
   * The file and camera icons share the same size, style and 90% opaque onSurface tint, so change
   * both together to keep them matching.
   */
  val fileIconLambda: @Composable () -> Unit = {
    FontAwesomeIcon(
      icon = AppIcon.File,
      size = 18.dp,
      style = IconStyle.Standard,
      color = MaterialTheme.colors.onSurface.withAlpha(0.9f)
    )
  }

  val cameraIconLambda: @Composable () -> Unit = {
    FontAwesomeIcon(
      icon = AppIcon.Camera,
      size = 18.dp,
      style = IconStyle.Standard,
      color = MaterialTheme.colors.onSurface.withAlpha(0.9f)
    )
  }
}
