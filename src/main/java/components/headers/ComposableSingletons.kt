/*
 * Keeps reusable composable lambdas for header content: an info icon that the info header's button
 * renders, and sample layouts that nest headers inside surfaces. Each sample wraps an earlier
 * lambda, so the object's fields feed one another in declaration order.
 */
package components.headers

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import ui.components.FontAwesomeIcon
import icons.AppIcon
import theme.AppThemeColors

object ComposableSingletons {
    val CircleInfoIconLambda =
        @Composable {
            FontAwesomeIcon(
                icon = AppIcon.CircleInfo,
                size = 32.dp,
                color = AppThemeColors.iconTint,
            )
        }
    val HeaderTextLambda =
        @Composable {
            PhatInfoHeader("Header Text", onClick = {})
        }
    val DummyHeaderLambda =
        @Composable {
            // Reads HeaderTextLambda, which must stay declared above this field, since object
            // fields initialize top to bottom.
            Surface(color = MaterialTheme.colors.surface, elevation = 0.dp, content = HeaderTextLambda)
        }
    val HeaderRowLambda =
        @Composable {
            Column {
                DummyPhatHeader()
                Divider()
                DummyPhatHeader("Header Text")
            }
        }
    val HeaderTextSmallLambda =
        @Composable {
            Surface(elevation = 0.dp, content = HeaderRowLambda)
        }
}
