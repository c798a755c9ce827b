/*
 * Holds composable lambdas for the early-pay enroll and unenroll flow, each rendering one
 * translated string with translate. Keeping them as vals in an object creates each lambda once, so
 * callers pass the same instance as slot content on every recomposition.
 */
package ui.ach

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

internal object AchEarlyPayComposables {
	/**
	 * The RowScope receiver matches the content slot type of Material buttons, so these lambdas
	 * can be passed straight in as button content.
	 */
	val confirmButtonLambda: @Composable (RowScope.() -> Unit) = {
		Text(
			text = translate("button.confirm")
		)
	}
	val enrollButtonLambda: @Composable (RowScope.() -> Unit) = {
		Text(
			text = translate("ach-early-pay.enroll")
		)
	}
	val cancelButtonLambda: @Composable (RowScope.() -> Unit) = {
		Text(
			text = translate("button.cancel")
		)
	}
	/**
	 * Without a receiver, this fits plain title or text slots, such as a dialog title.
	 */
	val unenrollConfirmTitleLambda: @Composable (() -> Unit) = {
		Text(
			text = translate("ach-early-pay.unenroll.confirm.title")
		)
	}
	val unenrollConfirmMessageLambda: @Composable (() -> Unit) = {
		Text(
			text = translate("ach-early-pay.unenroll.confirm.message")
		)
	}
	/**
	 * Renders the same key as confirmButtonLambda, but as a separate lambda instance.
	 */
	val confirmButtonLambdaB: @Composable (RowScope.() -> Unit) = {
		Text(
			text = translate("button.confirm")
		)
	}
	val cancelButtonLambdaB: @Composable (RowScope.() -> Unit) = {
		Text(
			text = translate("button.cancel")
		)
	}
	val enrollConfirmTitleLambda: @Composable (() -> Unit) = {
		Text(
			text = translate("ach-early-pay.enroll.confirm.title")
		)
	}
	val enrollConfirmMessageLambda: @Composable (() -> Unit) = {
		Text(
			text = translate("ach-early-pay.enroll.confirm.message")
		)
	}
	val unenrollButtonLambda: @Composable (RowScope.() -> Unit) = {
		Text(
			text = translate("ach-early-pay.unenroll")
		)
	}
}
