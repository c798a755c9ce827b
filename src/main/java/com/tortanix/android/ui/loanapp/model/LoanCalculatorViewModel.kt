/*
 * Holds the loan calculator's text inputs as Compose state and fills the three result fields when
 * doCalculation is called. doCalculation picks the auto payment, mortgage payment or principal
 * formula from calcType and loanType. From that result it derives totalRepaid and interestRepaid.
 * The term counts months for auto loans and years for mortgages. The rate is an annual percentage,
 * turned into a monthly fraction. Unparsable or non-positive input yields zero.
 */
package com.tortanix.android.ui.loanapp.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.tortanix.android.config.tortanix.TortanixConfig
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.pow

class LoanCalculatorViewModel(
	config: TortanixConfig
) : ViewModel() {

	var calcType: LoanCalculatorCalcType by mutableStateOf(LoanCalculatorCalcType.Payment)

	/**
	 * The configured integer indexes declaration order: 0 is None, 1 Auto, 2 Mortgage.
	 */
	var loanType: LoanCalculatorLoanType by mutableStateOf(LoanCalculatorLoanType.values()[config.public.features.loanApp.loanCalculator.loanType])

	var term: String by mutableStateOf("60")

	var rate: String by mutableStateOf(config.public.features.loanApp.loanCalculator.interestRate.toString())

	var amount: String by mutableStateOf(config.public.features.loanApp.loanCalculator.loanAmount.toPlainString())

	var calculatedAmount: BigDecimal by mutableStateOf(BigDecimal.ZERO)

	var totalRepaid: BigDecimal by mutableStateOf(BigDecimal.ZERO)

	var interestRepaid: BigDecimal by mutableStateOf(BigDecimal.ZERO)

	// Monthly payment of an amortized loan over n months
	private fun calculateCarPayment(): BigDecimal {
		val A = amount.toBigDecimalOrNull() ?: return BigDecimal.ZERO
		val n = term.toIntOrNull() ?: return BigDecimal.ZERO
		val r = getModifiedRate() ?: return BigDecimal.ZERO
		// The negated comparison also rejects a NaN rate.
		if (A <= BigDecimal.ZERO ||
			n <= 0 ||
			!(r > 0.0)
		) {
			return BigDecimal.ZERO
		}
		// Computes A·r / (1 − (1+r)^−n). For example, 10000 at 6% gives r = 0.005; over 60 months
		// (1.005)^−60 ≈ 0.7414, so 50 / 0.2586 ≈ 193.33. divide keeps the dividend's scale, so the
		// digits before the final setScale depend on the scales of the amount and rate strings.
		val value = A
			.multiply(BigDecimal(r.toString()))
			.divide(
				BigDecimal((1 - (1 + r).pow(-n)).toString()),
				RoundingMode.HALF_EVEN
			)
			.setScale(2, RoundingMode.HALF_DOWN)
		return value.max(BigDecimal.ZERO)
	}

	private fun calculateMortgagePayment(): BigDecimal {
		val A = amount.toBigDecimalOrNull() ?: return BigDecimal.ZERO
		val years = term.toIntOrNull() ?: return BigDecimal.ZERO
		val n = years * 12
		val r = getModifiedRate() ?: return BigDecimal.ZERO
		if (A <= BigDecimal.ZERO ||
			n <= 0 ||
			!(r > 0.0)
		) {
			return BigDecimal.ZERO
		}
		// The same annuity payment written as A·r(1+r)^n / ((1+r)^n − 1), with n converted from
		// years to months.
		val value = A
			.multiply(BigDecimal((r * (1 + r).pow(n)).toString()))
			.divide(
				BigDecimal(((1 + r).pow(n) - 1).toString()),
				RoundingMode.HALF_EVEN
			)
			.setScale(2, RoundingMode.HALF_DOWN)
		return value.max(BigDecimal.ZERO)
	}

	// Loan amount that the entered payment covers over the term
	private fun calculatePrincipal(): BigDecimal {
		val d = amount.toBigDecimalOrNull() ?: return BigDecimal.ZERO
		val n = term.toIntOrNull() ?: return BigDecimal.ZERO
		val i = rate.toDoubleOrNull()?.let { it / 100.0 / 12.0 } ?: return BigDecimal.ZERO
		if (d <= BigDecimal.ZERO ||
			n <= 0 ||
			!(i > 0.0)
		) {
			return BigDecimal.ZERO
		}
		// Inverts the payment formula: principal = d·(1 − (1+i)^−N) / i, with N = n·12 for
		// mortgages. A payment of 193.33 over 60 months at 6% gives about 10000.
		val value = d
			.multiply(BigDecimal((1 - (1 + i).pow(-if (loanType == LoanCalculatorLoanType.Mortgage) n * 12 else n)).toString()))
			.divide(BigDecimal(i.toString()), RoundingMode.HALF_EVEN)
			.setScale(2, RoundingMode.HALF_DOWN)
		return value.max(BigDecimal.ZERO)
	}

	private fun getModifiedRate(): Double? {
		return rate.toDoubleOrNull()?.let { it / 100.0 / 12.0 }
	}

	fun doCalculation() {
		// Here d holds the term and n the amount, unlike the helpers' naming.
		val d = term.toIntOrNull()
		val n = amount.toBigDecimalOrNull()

		// If either value fails to parse, all three results are reset to zero before any helper
		// runs.
		if (d == null ||
			n == null
		) {
			calculatedAmount = BigDecimal.ZERO
			totalRepaid = calculatedAmount
			interestRepaid = totalRepaid
			return
		}

		calculatedAmount = if (calcType == LoanCalculatorCalcType.Payment) {
			when (loanType) {
				LoanCalculatorLoanType.Mortgage -> {
					calculateMortgagePayment()
				}

				else -> {
					calculateCarPayment()
				}
			}
		} else {
			calculatePrincipal()
		}

		// Months times the monthly payment. In Limit mode the entered amount is the payment.
		// Example: 60 × 193.33 = 11599.80.
		totalRepaid = BigDecimal
			.valueOf((if (loanType == LoanCalculatorLoanType.Mortgage) d * 12 else d).toLong())
			.multiply(if (calcType == LoanCalculatorCalcType.Payment) calculatedAmount else n)
			.setScale(2, RoundingMode.HALF_DOWN)

		// Subtracts the principal, which is the entered amount in Payment mode and the computed
		// amount otherwise. Example: 11599.80 − 10000 = 1599.80.
		interestRepaid = totalRepaid.subtract(if (calcType == LoanCalculatorCalcType.Payment) n else calculatedAmount)
	}
}
