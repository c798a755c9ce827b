/*
 * Maps loan types to and from translated display labels. fromValue matches the two translations
 * toString produces, so Auto and Mortgage round-trip, and unmatched text, including None's label,
 * gives None.
 */
package com.tortanix.android.ui.loanapp.model

import com.tortanix.android.config.app.translate

enum class LoanCalculatorLoanType {
	None,
	Auto,
	Mortgage;

	companion object {
		fun fromValue(value: String): LoanCalculatorLoanType {
			return when (value) {
				translate("loanapp.calculator.loan.type.option.one") -> Auto
				translate("loanapp.calculator.loan.type.option.two") -> Mortgage
				else -> None
			}
		}
	}

	override fun toString(): String {
		return when (this) {
			Auto -> translate("loanapp.calculator.loan.type.option.one")
			Mortgage -> translate("loanapp.calculator.loan.type.option.two")
			else -> ""
		}
	}
}
