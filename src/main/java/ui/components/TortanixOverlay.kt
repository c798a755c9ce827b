/*
 * Shows a full-width colored banner holding a spinner or icon, an optional message and an optional
 * retry label. The error overload turns a TortanixError into its toString text, forces the icon on
 * and hands off to the general overload. When onRetry is given, the whole banner becomes clickable
 * and calls it, and the translated retry label is added at the end of the row.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.error.TortanixError
import icons.AppIcon
import theme.AppTheme
import theme.AppThemeColors

@Composable
fun TortanixOverlay(error: TortanixError?, modifier: Modifier = Modifier, icon: AppIcon = AppIcon.FaceFrown, onRetry: (() -> Unit)? = null) {
    // A null error gives a null message, so the banner shows only the icon.
    return TortanixOverlay(
        modifier = modifier,
        message = error?.toString(),
        icon = icon,
        onRetry = onRetry,
        showIcon = true
    )
}

@Composable
fun TortanixOverlay(
    modifier: Modifier = Modifier,
    message: String? = null,
    isLoading: Boolean = false,
    showIcon: Boolean = false,
    icon: AppIcon = AppIcon.FaceFrown,
    color: Color = AppThemeColors.general.secondary,
    onRetry: (() -> Unit)? = null
) {
    return Box(
        modifier = modifier
            .fillMaxWidth()
            .background(color = color)
            .clickable(enabled = onRetry != null) { onRetry?.invoke() },
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is shown when requested or when a non-default icon is given
            if(isLoading) {
                // Loading takes priority: with isLoading and showIcon both true, only the spinner
                // is drawn.
                CircularProgressIndicator()
            }else if(showIcon || icon != AppIcon.FaceFrown) {
                FontAwesomeIcon(icon, size = 90.dp)
            }

            message?.let {
                // This repeats the condition that draws the spinner or icon, so the gap appears
                // only when something is drawn before the message.
                if(isLoading || showIcon || icon != AppIcon.FaceFrown) {
                    Spacer(Modifier.width(16.dp))
                }
                Text(
                    text = it,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    style = AppTheme.textStyle
                )
            }

            onRetry?.let {
                // This gap is added in every case, so with no spinner, icon or message the label
                // still starts 16dp in.
                Spacer(Modifier.width(16.dp))
                // The label is plain text; taps are handled by the clickable modifier on the
                // surrounding Box.
                Text(
                    text = translate("mobile.network.error.retry"),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    style = AppTheme.textStyle
                )
            }
        }
    }
}
