package app.login

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectTarget
import ui.components.ListLine

/**
 * Enrollment content with a message and "Open Account" and "Enroll" actions
 * that redirect through [onRedirect].
 *
 * @param onRedirect Callback for redirection
 * @param openAccountUrl Target for the Open Account action
 * @param enrollUrl Target for the Enroll action
 */
class LoginEnrollmentContent(
    private val onRedirect: (SessionRedirectTarget) -> Unit,
    private val openAccountUrl: String,
    private val enrollUrl: String,
) {

    /**
     * Both helpers wrap the URL in SessionRedirectTarget.Tortanix the same way. Only the URL the
     * caller passes differs.
     */
    companion object {
        private fun redirectOpenAccount(
            onRedirect: (SessionRedirectTarget) -> Unit,
            url: String,
        ) {
            onRedirect(SessionRedirectTarget.Tortanix(url))
        }

        private fun redirectEnroll(
            onRedirect: (SessionRedirectTarget) -> Unit,
            url: String,
        ) {
            onRedirect(SessionRedirectTarget.Tortanix(url))
        }
    }

    @Composable
    fun content() {
        Column(
            modifier = Modifier.padding(vertical = 8.dp),
        ) {
            // The message keeps a 16dp horizontal inset. The action lines below get no extra
            // padding here.
            Text(
                text = translate("userEnrollment.message"),
                modifier = Modifier.padding(horizontal = 16.dp),
            )
            Divider(modifier = Modifier.padding(8.dp))
            // Each action forwards its own constructor URL, so swapping openAccountUrl and
            // enrollUrl would swap the redirect targets.
            ListLine(translate("userEnrollment.openAccount")) {
                redirectOpenAccount(
                    onRedirect = onRedirect,
                    url = openAccountUrl,
                )
            }
            ListLine(translate("userEnrollment.enroll")) {
                redirectEnroll(
                    onRedirect = onRedirect,
                    url = enrollUrl,
                )
            }
        }
    }
}
