/*
 * Shows the delete icon for a label inside a button sized to ButtonDefaults.IconSize, and passes
 * that same label to the onSelect callback when tapped.
 */
package app.notifications.savingsgoals

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton

class MoreSettingsItem(
    private val onSelect: (String) -> Unit,
    private val label: String
) {

    @Composable
    operator fun invoke() {
        val modifier: Modifier = Modifier.size(ButtonDefaults.IconSize)
        
        IconButton(
            onClick = { onSelect(label) },
            modifier = modifier
        ) {
            DeleteClearedCheckLabel(label)()
        }
    }
}
