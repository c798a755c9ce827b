/*
 * Lays out a search field in one vertically centered row: optional leading content, then the text
 * field with a faded placeholder behind it, then optional trailing content. The caller supplies
 * the current text, the inner field composable and the placeholder font size.
 */
package com.tortanix.android.ui.locator

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

@Composable
private fun SearchFieldContent(
    placeholder: String,
    leading: (@Composable () -> Unit)?,
    trailing: (@Composable () -> Unit)?,
    text: String,
    innerTextField: @Composable () -> Unit,
    fontSize: TextUnit
) {
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 4 dp spacer is added only when a leading slot is given, so a null slot leaves no
        // gap.
        leading?.let {
            it()
            Spacer(Modifier.width(4.dp))
        }
        // Weight 1 lets the field take all the width left after the leading and trailing slots.
        Box(modifier = Modifier.weight(1f)) {
            // Placeholder is drawn underneath the field while nothing has been typed
            if (text.isEmpty()) {
                // The placeholder uses onSurface at 0.3 alpha and the fontSize passed in.
                Text(
                    placeholder,
                    style = LocalTextStyle.current.copy(
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f),
                        fontSize = fontSize
                    )
                )
            }
            innerTextField()
        }
        trailing?.let {
            Spacer(Modifier.width(4.dp))
            it()
        }
    }
}
