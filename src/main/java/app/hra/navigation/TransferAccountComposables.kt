/*
 * Provides three trailing icons for rows. Each object draws a FontAwesome icon with 10 dp of end
 * padding. TransferAccountComposables exposes each one as a RowScope lambda, so callers can pass
 * an icon wherever a RowScope slot is expected.
 */
package app.hra.navigation

import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import icons.AppIcon
import androidx.compose.foundation.layout.RowScope
import ui.components.FontAwesomeIcon

/**
 * Envelope icon suffix.
 */
object EnvelopeSuffixIcon {
    @Composable
    fun RowScope.render() {
        // The 10 dp end padding puts space after the icon, and the two credit card objects use the
        // same value so all three icons line up.
        FontAwesomeIcon(
            AppIcon.EnvelopeOpenDollar,
            modifier = Modifier.padding(end = 10.dp)
        )
    }
}

/**
 * Credit card suffix icon.
 */
object CreditCardSuffixIcon {
    @Composable
    fun RowScope.render() {
        FontAwesomeIcon(
            AppIcon.CreditCard,
            modifier = Modifier.padding(end = 10.dp)
        )
    }
}

/**
 * Second credit card suffix icon.
 */
object CreditCardSuffixIconSecond {
    @Composable
    fun RowScope.render() {
        // This uses the same icon and padding as CreditCardSuffixIcon, so the two lambdas draw the
        // same thing.
        FontAwesomeIcon(
            AppIcon.CreditCard,
            modifier = Modifier.padding(end = 10.dp)
        )
    }
}

/**
 * Each lambda calls render inside run, which brings the object into scope so its RowScope
 * extension can use the lambda's own RowScope receiver.
 */
object TransferAccountComposables {
    /**
     * Envelope icon suffix.
     */
    val envelopeSuffixIcon:  @Composable RowScope.() -> Unit = {
        EnvelopeSuffixIcon.run { render() }
    }

    /**
     * Credit card suffix icon.
     */
    val creditCardSuffixIcon: @Composable RowScope.() -> Unit = {
        CreditCardSuffixIcon.run { render() }
    }

    /**
     * Second credit card suffix icon.
     */
    val creditCardSuffixIconSecond: @Composable RowScope.() -> Unit = {
        CreditCardSuffixIconSecond.run { render() }
    }
}
