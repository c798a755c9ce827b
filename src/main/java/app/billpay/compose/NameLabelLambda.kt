/*
 * Composable lambda that shows the payee name field label, using the text translate returns for
 * its key.
 */
package app.billpay.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

val NameLabelLambda: @Composable () -> Unit = {
    Text(translate("mobile.billpay.add-p2p-payee.payee-info.name"))
}
