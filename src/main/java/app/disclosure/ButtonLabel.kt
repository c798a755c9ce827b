/*
 * Renders a disclosure button's caption as plain, unstyled text.
 */
package app.disclosure

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun ButtonLabel(text: String) {
    Text(text = text)
}
