/*
 * Shows a filled delete icon whose content description embeds the given label, so screen readers
 * announce that label with the icon.
 */
package app.notifications.savingsgoals

import androidx.compose.runtime.Composable
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete

class DeleteClearedCheckLabel(
    private val label: String
) {

    @Composable
    operator fun invoke() {
        Icon(imageVector = Icons.Filled.Delete, contentDescription = "Delete Cleared Check: $label")
    }
}
