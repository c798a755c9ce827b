package app.form.components

import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import icons.AppIcon
import ui.components.FontAwesomeIcon

/**
 * Leading icon of the currency form input; it takes the tint of the text field that hosts it.
 */
object CurrencyFormInputComposables {
    val leadingIcon: @Composable () -> Unit = {
        FontAwesomeIcon(
            icon = AppIcon.DollarSign,
            color = LocalContentColor.current
        )
    }
}
