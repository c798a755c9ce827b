/*
 * Holds ready-made composable lambdas for callers to pass into slot parameters. Most draw one Text
 * whose string comes from translate with a fixed key, and two draw icons. Each lambda is a val on
 * an object, so it is built once and shared. The translate call sits inside the lambda body, so
 * the lookup runs each time the lambda is composed, not when the object is initialized. None of
 * them holds state, so the order of use does not matter.
 */
package app.billpay.compose

import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate
import ui.components.FontAwesomeIcon
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import icons.AppIcon
import androidx.compose.foundation.layout.RowScope

/**
 * `@Composable` content slots used by the add-payee dialog.
 */
object AddPayeeDialogComposables {
    val addPayeeTitle: @Composable () -> Unit =
        {
            Text(
                text = translate("mobile.billpay.add-payee.title"),
            )
        }

    /**
     * contentDescription is null, so accessibility services treat the close icon as decorative and
     * announce nothing for it. Any spoken label has to come from the element that encloses it.
     */
    val addPayeeIcon: @Composable () -> Unit =
        {
            Icon(Icons.Filled.Close, contentDescription = null)
        }

    /**
     * The RowScope receiver lets this lambda go where a row-scoped content slot is expected, such
     * as a Material button's content. It lays out only the text.
     */
    val addPayeeSaveButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text = translate("mobile.billpay.add-payee.button.save"),
            )
        }

    val addPayeeNameLabel: @Composable () -> Unit =
        {
            Text(
                text = translate("mobile.billpay.add-payee.payee-info.name"),
            )
        }

    val addPayeeNicknameLabel: @Composable () -> Unit =
        {
            Text(
                text = translate("mobile.billpay.add-payee.payee-info.nickname"),
            )
        }

    val addPayeeAccountLabel: @Composable () -> Unit =
        {
            Text(
                text = translate("mobile.billpay.add-payee.payee-info.account"),
            )
        }

    val addPayeeConfirmAccountLabel: @Composable () -> Unit =
        {
            Text(
                text = translate("mobile.billpay.add-payee.payee-info.confirm-account"),
            )
        }

    val addPayeePhoneLabel: @Composable () -> Unit =
        {
            Text(
                text = translate("mobile.billpay.add-payee.payee-info.phone"),
            )
        }

    val addPayeeLine1Label: @Composable () -> Unit =
        {
            Text(
                text = translate("mobile.billpay.add-payee.payee-info.address.line1"),
            )
        }

    val addPayeeLine2Label: @Composable () -> Unit =
        {
            Text(
                text = translate("mobile.billpay.add-payee.payee-info.address.line2"),
            )
        }

    /**
     * Unlike the other members, this one shows no text. It draws a FontAwesomeIcon with
     * AppIcon.AngleRight and sets no description for it.
     */
    val addPayeeChevron: @Composable () -> Unit =
        {
            FontAwesomeIcon(icon = AppIcon.AngleRight)
        }

    val addPayeeCityLabel: @Composable () -> Unit =
        {
            Text(
                text = translate("mobile.billpay.add-payee.payee-info.address.city"),
            )
        }

    val addPayeeZipLabel: @Composable () -> Unit =
        {
            Text(
                text = translate("mobile.billpay.add-payee.payee-info.address.zip"),
            )
        }
}
