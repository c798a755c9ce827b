/*
 * Groups ready-made composable lambdas that callers hand to slot parameters: person and building
 * icons, and translated text for payee types and for the add-payment title, amount and button.
 * Because translate runs inside each lambda, text is looked up whenever the slot composes, not
 * once when the object initialises. The values hold no state and may be used in any order.
 */
package app.billpay.addpayment

import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Person
import icons.AppIcon
import ui.components.FontAwesomeIcon
import theme.AppTheme

object BillpayComposables {
  /**
   * The null content description means accessibility services announce nothing for this icon; the
   * same holds for amountIcon below.
   */
  val paymentIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.Person, null)
  }

  val individualLabel: @Composable () -> Unit = {
    Text(translate("mobile.billpay.payee-type.individual"))
  }

  val buildingIcon: @Composable () -> Unit = {
    FontAwesomeIcon(
      icon = AppIcon.Building,
      size = AppTheme.iconSize,
      // tinted with a colour taken from the current theme's colour scheme
      color = MaterialTheme.colors.onSurface,
    )
  }

  val businessLabel: @Composable () -> Unit = {
    Text(translate("mobile.billpay.payee-type.business"))
  }

  val addPaymentTitle: @Composable () -> Unit = {
    Text(translate("mobile.billpay.add-payment.title"))
  }

  val amountIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.Close, null)
  }

  val amountLabel: @Composable () -> Unit = {
    Text(translate("mobile.billpay.add-payment.amount"))
  }

  /**
   * Unlike the other slots, this one needs a RowScope receiver, so it fits only parameters typed
   * RowScope.() -> Unit.
   */
  val paymentButtonLabel: @Composable RowScope.() -> Unit = {
    Text(translate("mobile.billpay.add-payment.payment-button"))
  }
}
