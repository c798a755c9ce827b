package app.hra.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import ui.components.FontAwesomeIcon
import icons.AppIcon
import theme.AppThemeColors

// Decorative chevron, hidden from accessibility services.
internal val FrequencyRowChevron: @Composable () -> Unit = {
    FontAwesomeIcon(
        icon = AppIcon.AngleRight,
        modifier =
            Modifier.clearAndSetSemantics {},
        color = AppThemeColors.iconColor,
    )
}
