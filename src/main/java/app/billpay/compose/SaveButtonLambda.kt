/*
 * Composable lambda that shows the save button's text from translate; its RowScope receiver lets
 * it be passed as Material Button content.
 */
package app.billpay.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

val SaveButtonLambda: @Composable RowScope.() -> Unit = {
    Text(translate("mobile.billpay.add-p2p-payee.button.save"))
}
