/*
 * Translated label beside a certificate's maturation date in the detail sheet, also available as
 * the instance lambda.
 */
package app.summary.subaccount

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

/* compiled from: SubAccountDetailDialog.kt */
object CertMaturesLabel {
    @Composable
    fun render() {
        Text(translate("cards.cert.matures"))
    }

    val instance: @Composable () -> Unit = { render() }
}
