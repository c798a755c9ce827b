package app.hra.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import ui.components.FontAwesomeIconType
import ui.icons.AppIcon
import theme.AppThemeColors

// Decorative chevron, hidden from accessibility services.
internal val IconLambda2: @Composable () -> Unit = {
    FontAwesomeIconType(
        icon = AppIcon.AngleRight,
        modifier =
            Modifier.clearAndSetSemantics {},
        color = AppThemeColors.iconColor,
    )
}
