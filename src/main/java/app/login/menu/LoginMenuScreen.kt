/*
 * Renders login menu items as a lazy vertical list, one ListLine per item, translating each title
 * key and tinting title and icon with the branding login tint; tapping a row runs that item's
 * action with the given activity.
 */
package app.login.menu

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.tortanix.android.MainActivity
import com.tortanix.android.config.app.BrandingConfig
import com.tortanix.android.config.app.translate
import org.koin.compose.koinInject
import theme.AppTheme
import ui.components.ListLine

@Composable
fun LoginMenuScreen(
    activity: MainActivity,
    items: List<LoginMenuButtonItem>
) {
    // Resolved from Koin during composition, so BrandingConfig must be registered first.
    val config = koinInject<BrandingConfig>()
    LazyColumn {
        buildItems(items, config, activity)
    }
}

private fun LazyListScope.buildItems(
    items: List<LoginMenuButtonItem>,
    config: BrandingConfig,
    activity: MainActivity
) {
    items(items) { item ->
        ListLine(
            text = item.title.translate(),
            leadingIcon = item.icon,
            leadingIconStyle = AppTheme.iconStyle,
            titleColor = Color(config.getLoginTint()),
            leadingIconColor = Color(config.getLoginTint()),
            onClick = { item.action(activity) }
        )
    }
}
