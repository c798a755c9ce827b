/*
 * Wraps a string so it can be called as a composable that shows it as plain Text.
 */
package app.notifications.savingsgoals

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope

class ChipLabel(private val label: String) {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(text = label)
    }
}
