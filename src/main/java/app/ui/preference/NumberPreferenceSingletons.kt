/*
 * Supplies the composables for a number preference demo as lambdas in object fields, each created
 * once with the object. topBar wraps numberContent in a Surface. That content shows one
 * NumberPreference whose value and currency summary both come from a remembered BigDecimal state.
 * onValueChange updates that state, so each change recomposes the row.
 */
package app.ui.preference

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.tortanix.android.config.app.translate
import app.helpers.formatCurrency
import java.math.BigDecimal
import java.math.RoundingMode

object NumberPreferenceSingletons {

    object CancelButton {
        @Composable
        fun render(this_: RowScope) {
            with(this_) {
                Text(text = translate("button.cancel"))
            }
        }
    }

    object ConfirmButton {
        @Composable
        fun render(this_: RowScope) {
            with(this_) {
                Text(text = translate("button.confirm"))
            }
        }
    }

    object NumberContent {
        fun getNumberValue(state: MutableState<BigDecimal>): BigDecimal {
            return state.value
        }

        fun setNumberValue(state: MutableState<BigDecimal>, value: BigDecimal) {
            state.value = value
        }

        /**
         * A null input is stored as BigDecimal.ZERO, whose scale is 0, so clearing the field turns
         * 3.50 into 0 rather than 0.00 before formatCurrency sees it.
         */
        fun updateNumberValue(state: MutableState<BigDecimal>, it: BigDecimal?) {
            setNumberValue(state, it ?: BigDecimal.ZERO)
        }

        @Composable
        fun render() {
            val firstValue = remember {
                // The string already has two decimal places, so setScale(2, HALF_UP) leaves 3.50
                // unchanged and fixes the starting scale at 2.
                mutableStateOf(BigDecimal("3.50").setScale(2, RoundingMode.HALF_UP))
            }

            // Reading the state here subscribes render to it; this and the summary both use the
            // same current value.
            with(getNumberValue(firstValue)) {
                NumberPreference(
                    value = this,
                    title = "Number Preference",
                    summary = formatCurrency(getNumberValue(firstValue)),
                    onValueChange = remember<(BigDecimal?) -> Unit> {
                        {
                            updateNumberValue(firstValue, it)
                        }
                    },
                )
            }
        }
    }

    object NumberTopBar {
        @Composable
        fun render() {
            Surface(content = NumberPreferenceSingletons.numberContent)
        }
    }

    val cancelButton: @Composable RowScope.() -> Unit = { CancelButton.render(this) }

    val confirmButton: @Composable RowScope.() -> Unit = { ConfirmButton.render(this) }

    val numberContent: @Composable () -> Unit = { NumberContent.render() }

    val topBar: @Composable () -> Unit = { NumberTopBar.render() }
}
