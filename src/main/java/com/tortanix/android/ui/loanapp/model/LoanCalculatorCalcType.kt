/*
 * Maps calculation types to and from translated display labels. fromValue compares the text
 * against the same two translations that toString returns, so Payment and Limit round-trip, and
 * any other text gives None.
 */
package com.tortanix.android.ui.loanapp.model

import com.tortanix.android.config.app.translate

enum class LoanCalculatorCalcType {
	None,
	Payment,
	Limit;

	companion object {
		fun fromValue(value: String): LoanCalculatorCalcType {
			return when (value) {
				translate("loanapp.calculator.calc.type.option.one") -> Payment
				translate("loanapp.calculator.calc.type.option.two") -> Limit
				else -> None
			}
		}
	}

	override fun toString(): String {
		return when (this) {
			Payment -> translate("loanapp.calculator.calc.type.option.one")
			Limit -> translate("loanapp.calculator.calc.type.option.two")
			else -> ""
		}
	}
}
