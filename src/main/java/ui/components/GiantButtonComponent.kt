/*
 * Draws a square Material 3 button holding a large icon with an optional centered label under it.
 * The AppIcon overload converts its icon with toString, adds the Button role semantics and
 * delegates to the String overload. The icon's colors follow the enabled flag, and duotone icons
 * draw their second layer at reduced alpha.
 */
package ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.withAlpha
import icons.AppIcon

/**
 * Icon colors come from the same button colors as the container, so the enabled and disabled icon
 * tints match the button's content colors.
 */
@Composable
fun GiantButton(
    icon: String,
    modifier: Modifier = Modifier,
    text: String? = null,
    enabled: Boolean = true,
    duotone: Boolean = false,
    onClick: () -> Unit,
) {
    val colors = ButtonDefaults.buttonColors(
        containerColor = MaterialTheme.colorScheme.primaryContainer,
        contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
    )
    Button(
        onClick = onClick,
        modifier = modifier.widthIn(min = 160.dp).size(160.dp, 160.dp),
        enabled = enabled,
        colors = colors,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon is decorative; the button itself carries the semantics.
            if (duotone) {
                FontAwesomeDuotone(
                    icon = icon,
                    modifier = Modifier.padding(top = 16.dp).clearAndSetSemantics { },
                    size = 80.dp,
                    color1 = if (enabled) colors.contentColor else colors.disabledContentColor,
                    color2 = (if (enabled) colors.contentColor else colors.disabledContentColor).withAlpha(if (enabled) 0.4f else 0.2f),
                )
            } else {
                FontAwesomeIcon(
                    icon = icon,
                    modifier = Modifier.padding(top = 16.dp).clearAndSetSemantics { },
                    size = 80.dp,
                    color = if (enabled) colors.contentColor else colors.disabledContentColor,
                )
            }
            if (text != null) {
                // The weighted spacer takes the column's leftover height and pushes the label away
                // from the icon; with no text, only the icon is drawn.
                Spacer(Modifier.weight(1f))
                Text(
                    text = text,
                    modifier = Modifier,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

@Composable
fun GiantButton(
    icon: AppIcon,
    modifier: Modifier = Modifier,
    text: String? = null,
    enabled: Boolean = true,
    duotone: Boolean = false,
    onClick: () -> Unit,
) {
    // Only this overload adds the Button role semantics before delegating with the icon's string
    // form.
    GiantButton(
        icon = icon.toString(),
        modifier = modifier.semantics { role = Role.Button },
        text = text,
        enabled = enabled,
        duotone = duotone,
        onClick = onClick,
    )
}
