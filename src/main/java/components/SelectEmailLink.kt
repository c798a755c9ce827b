package components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tortanix.android.config.app.translate

/** Text link that reopens the e-mail selection so another address can be chosen. */
@Composable
fun SelectEmailLink(modifier: Modifier = Modifier, onClick: () -> Unit) {
    TextButton(onClick = onClick, modifier = modifier) {
        Text(text = translate("hra.auth.emailAuth.header"), color = MaterialTheme.colorScheme.primary)
    }
}
