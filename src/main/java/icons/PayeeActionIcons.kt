/*
 * Keeps four ready-made composable lambdas, an icon and a translated label for each add action, so
 * callers can drop them into slots.
 */
package icons

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBox
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

// Icon and label of the payees screen's two add actions (P2P payee, bill-pay payee).
object PayeeActionIcons {
    /**
     * contentDescription is null, so accessibility services skip the icon and read the label
     * beside it.
     */
    val addP2PPayeeIcon: @Composable () -> Unit = { Icon(Icons.Default.Person, contentDescription = null) }
    val addP2PPayeeLabel: @Composable () -> Unit = { Text(translate("mobile.billpay.add-p2p-payee.title")) }
    val addPayeeIcon: @Composable () -> Unit = { Icon(Icons.Default.AccountBox, contentDescription = null) }
    /**
     * translate runs each time the lambda composes, not when the object is created.
     */
    val addPayeeLabel: @Composable () -> Unit = { Text(translate("mobile.billpay.add-payee.title")) }
}
