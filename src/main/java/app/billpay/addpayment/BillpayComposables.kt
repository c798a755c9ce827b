package app.billpay.addpayment

import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate
import components.FontAwesomeIconType
import d1.q1_2
import d1.x1_2
import d1.z3_2
import e1.b_2
import g1.f_2
import g1.k_2
import icons.AppIcon
import q0.n1_2
import theme.AppTheme

/**
 * Each slot is a val, so every caller shares one lambda instance; translate runs each time a slot
 * is composed, not when the object loads.
 */
object BillpayComposables {
  val paymentIcon: @Composable () -> Unit = {
    q1_2.b(k_2.a(b_2.a_2.a), null)
  }

  val individualLabel: @Composable () -> Unit = {
    z3_2.b(translate("mobile.billpay.payee-type.individual"))
  }

  val buildingIcon: @Composable () -> Unit = {
    FontAwesomeIconType(
      type = AppIcon.Building,
      size = AppTheme.iconSize(),
      // tinted with a colour taken from the current theme's colour scheme
      color = x1_2.a.a().g(),
    )
  }

  val businessLabel: @Composable () -> Unit = {
    z3_2.b(translate("mobile.billpay.payee-type.business"))
  }

  val addPaymentTitle: @Composable () -> Unit = {
    z3_2.b(translate("mobile.billpay.add-payment.title"))
  }

  val amountIcon: @Composable () -> Unit = {
    q1_2.b(f_2.a(b_2.a_2.a), null)
  }

  val amountLabel: @Composable () -> Unit = {
    z3_2.b(translate("mobile.billpay.add-payment.amount"))
  }

  /**
   * Unlike the other slots, this one needs an n1_2 receiver, so it fits only parameters typed
   * n1_2.() -> Unit.
   */
  val paymentButtonLabel: @Composable n1_2.() -> Unit = {
    z3_2.b(translate("mobile.billpay.add-payment.payment-button"))
  }
}
