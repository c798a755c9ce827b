/*
 * Keeps the date input's icon and button-label lambdas as object-level values, so the same
 * instances are reused as slots. The icons read LocalContentColor at composition and follow the
 * color of the enclosing component.
 */
package app.form.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import icons.AppIcon
import com.tortanix.android.config.app.translate
import ui.components.FontAwesomeIcon

/**
 * Icons and text button contents used by the date form input.
 */
object DateFormInputComposables {
    val circleXmarkIcon: @Composable () -> Unit = {
        FontAwesomeIcon(
            icon = AppIcon.CircleXmark,
            color = LocalContentColor.current
        )
    }

    val calendarIcon: @Composable () -> Unit = {
        FontAwesomeIcon(
            icon = AppIcon.Calendar,
            color = LocalContentColor.current
        )
    }

    /**
     * The RowScope receiver lets these lambdas fill RowScope content slots, and translate runs on
     * each composition.
     */
    val confirmButton: @Composable RowScope.() -> Unit = {
        Text(translate("button.confirm"))
    }

    val dismissButton: @Composable RowScope.() -> Unit = {
        Text(translate("button.dismiss"))
    }
}
