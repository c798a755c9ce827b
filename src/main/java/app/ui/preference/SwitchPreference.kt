/*
 * Shows a preference row whose trailing content is a Material switch, handing title, subtitle,
 * padding, leading content and click handling to TextPreferenceImpl. The switch reflects `checked`
 * but keeps no state of its own, so the caller owns the value. The default modifier marks the row
 * with the Switch role, and passing any other modifier drops that role.
 */
package app.ui.preference

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchColors
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics

/**
 * Displays switch preference.
 */
@Composable
public fun SwitchPreference(
    title: String,
    checked: Boolean,
    modifier: Modifier = Modifier.semantics { role = Role.Switch },
    subtitle: String? = null,
    enabled: Boolean = true,
    leadingContent: @Composable (() -> Unit)? = null,
    colors: SwitchColors = SwitchDefaults.colors(
        checkedThumbColor = MaterialTheme.colors.primary,
        uncheckedThumbColor = MaterialTheme.colors.onSurface.copy(alpha = .13f).compositeOver(MaterialTheme.colors.surface),
    ),
    contentPadding: PaddingValues = PreferenceDefaults.ContentPadding,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    indication: Indication = ripple(),
    onCheckedChange: (Boolean) -> Unit,
) {
    // The switch gets a null onCheckedChange, so the row's action is the single toggle path. That
    // action reports the inverse of `checked`, so a row showing false calls onCheckedChange(true).
    // The switch only moves once the caller passes the new `checked` back.
    TextPreferenceImpl(
        title = title,
        modifier = modifier,
        enabled = enabled,
        padding = contentPadding,
        subtitle = subtitle,
        leadingContent = leadingContent,
        trailingContent = { Switch(checked = checked, onCheckedChange = null, enabled = enabled, colors = colors) },
        interaction = interactionSource,
        indication = indication,
        action = { onCheckedChange(!checked) },
    )
}
