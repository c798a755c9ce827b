package theme

import androidx.compose.ui.unit.dp

/** Sizes shared by the composables. */
object Dimens {
    val iconSmall = 16.dp
}
