/*
 * Supplies composable lambdas for a lazy list of account holds, pledges and pending ACH entries:
 * three draw a translated PhatHeader section title and one draws a hold icon.
 */
package ui.ach

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate
import components.headers.PhatHeader
import icons.AppIcon
import ui.components.FontAwesomeIcon
import theme.withAlpha

internal object HoldsPledgesAchComposables2 {
	/**
	 * The LazyItemScope receiver lets each header be passed directly as lazy list item content.
	 */
	val holdsTitleLambda: @Composable (LazyItemScope.() -> Unit) = {
		PhatHeader(
			translate("accountHolds.title")
		)
	}
	val pledgesTitleLambda: @Composable (LazyItemScope.() -> Unit) = {
		PhatHeader(
			translate("accountPledges.title")
		)
	}
	val pendingTitleLambda: @Composable (LazyItemScope.() -> Unit) = {
		PhatHeader(
			translate("pendingACH.title")
		)
	}
	/**
	 * Tints the icon with the theme's onSurface colour at ContentAlpha.disabled, so it shows
	 * dimmed.
	 */
	val holdsIconLambda: @Composable (() -> Unit) = {
		FontAwesomeIcon(
			AppIcon.HandHoldingCircleDollar,
			color = MaterialTheme.colors.onSurface.withAlpha(
				ContentAlpha.disabled
			)
		)
	}
}
