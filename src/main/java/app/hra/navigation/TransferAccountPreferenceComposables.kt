/*
 * Provides a chevron icon and two translated section headers for a transfer account preference
 * list. The headers are LazyItemScope extensions, so they can only be called from inside a lazy
 * list item. TransferAccountPreferenceComposables wraps each object's render in a lambda with the
 * matching receiver type, and the icon's lambda needs no receiver.
 */
package app.hra.navigation

import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.tortanix.android.config.app.translate
import components.headers.ThinHeader
import androidx.compose.ui.semantics.clearAndSetSemantics
import icons.AppIcon
import androidx.compose.foundation.lazy.LazyItemScope
import theme.AppThemeColors
import ui.components.FontAwesomeIcon

/**
 * Angle right icon.
 */
object AngleRightIcon {
    @Composable
    fun render() {
        // An empty clearAndSetSemantics block removes all semantics from the icon, so
        // accessibility services skip this decorative chevron.
        FontAwesomeIcon(
            AppIcon.AngleRight,
            modifier = Modifier.clearAndSetSemantics { },
            color = AppThemeColors.iconColor
        )
    }
}

/**
 * Label text for group name.
 */
object SelectGroupLabel {
    @Composable
    fun LazyItemScope.render() {
        // Both headers pass zero content padding to ThinHeader, so any spacing around them comes
        // from the surrounding list item.
        ThinHeader(
            text = translate("transfers.form.select.group.beyond"),
            contentPadding = PaddingValues(0.dp)
        )
    }
}

/**
 * Group title for other transfers.
 */
object OtherLabel {
    @Composable
    fun LazyItemScope.render() {
        ThinHeader(
            text = translate("transfers.new_transfer.label.other"),
            contentPadding = PaddingValues(0.dp)
        )
    }
}

/**
 * Each LazyItemScope lambda calls render through run, so the object's extension function gets the
 * item scope that the list supplies to the lambda.
 */
object TransferAccountPreferenceComposables {
    /**
     * Angle right icon.
     */
    val angleRightIcon: @Composable () -> Unit = {
        AngleRightIcon.render()
    }

    /**
     * Label text for group name.
     */
    val selectGroupLabel: @Composable LazyItemScope.() -> Unit = {
        SelectGroupLabel.run { render() }
    }

    /**
     * Group title for other transfers.
     */
    val otherLabel: @Composable LazyItemScope.() -> Unit = {
        OtherLabel.run { render() }
    }
}
