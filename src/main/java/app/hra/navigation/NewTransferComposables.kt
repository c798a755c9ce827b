/*
 * Keeps the new transfer screen's composable slot lambdas as object properties, so each lambda is
 * created once when the object initializes and the same instance is handed to parameters on every
 * recomposition. Most render text looked up by `translate` from a key, one draws a right-angle
 * icon, and two show a dollar sign.
 */
package app.hra.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import com.tortanix.android.config.app.translate
import ui.components.FontAwesomeIcon
import icons.AppIcon
import theme.AppThemeColors

// Composable lambdas used by the new transfer screen, created once and reused.
internal object NewTransferComposables {

    // Labels
  internal val transferFromLabel = @Composable {
        Text(translate("transfers.new_transfer.transfer_from.label"))
    }
  internal val transferToLabel = @Composable {
        Text(translate("transfers.new_transfer.transfer_to.label"))
    }

  /**
   * The `RowScope` receiver lets this lambda go straight into slots typed `RowScope.() -> Unit`,
   * such as a Material button's content.
   */
  internal val continueButton: @Composable RowScope.() -> Unit = {
    Text(translate("button.continue"))
  }

  internal val accountNumberLabel = @Composable {
        Text(translate("transfers.local.other.account_number"))
    }
  internal val suffixLabel = @Composable {
        Text(translate("transfers.local.other.suffix"))
    }
  internal val lastNameLabel = @Composable {
        Text(translate("transfers.local.other.last_name"))
    }
  internal val paymentOptionsLabel = @Composable {
        Text(translate("transfers.new_transfer.payment_options.label"))
    }
  internal val paymentInputLabel = @Composable {
        Text(translate("transfers.new_transfer.payment_input.label"))
    }
  internal val principalLabel = @Composable {
        Text(translate("transfers.new_transfer.payment_input.principal.label"))
    }

    // Currency prefix
  internal val dollarSign: @Composable () -> Unit = {
        Text("$")
    }

    // Icon
  internal val angleRightIcon = @Composable {
        // The icon is tinted with the theme's icon colour.
        FontAwesomeIcon(
        icon = AppIcon.AngleRight,
        color = AppThemeColors.iconColor
      )
    }

    // Currency prefix hidden from accessibility services
  internal val currencyLabelSemantics = @Composable {
        // The empty `clearAndSetSemantics` block drops this text's semantics, so accessibility
        // services do not announce the "$" that `dollarSign` exposes.
        Text("$", modifier = Modifier.clearAndSetSemantics { })
    }
}
