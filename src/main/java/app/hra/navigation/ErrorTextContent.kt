/*
 * Renders a TortanixError as plain text by composing a Text of its toString() result.
 */
package app.hra.navigation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.networking.error.TortanixError

class ErrorTextContent(private val error: TortanixError) {

    @Composable
    fun renderContent() {
        Text(error.toString())
    }
}
