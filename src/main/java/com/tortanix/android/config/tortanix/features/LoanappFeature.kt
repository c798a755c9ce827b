package com.tortanix.android.config.tortanix.features

/**
 * loanCalculator defaults to LoanCalculatorOptions(): rate 4.0, amount 25000, type 1.
 */
data class LoanappFeature(
    /**
     * Determines if the disclosure is shown on post
     */
    val disclosureOnPost: Boolean = false,
    /**
     * Determines if user needs to login to access the loanapp feature
     */
    val requireLogin: Boolean = false,
    /**
     * Contact phone number
     */
    val contactNumber: String? = null,
    /**
     * Loan terms and disclosure url
     */
    val termRateURL: String? = null,
    /**
     * Controls the Loan Calculator
     */
    val loanCalculator: LoanCalculatorOptions = LoanCalculatorOptions(),
) : TortanixFeature() {
    /**
     * Set once in the constructor, so copy() with a new termRateURL recomputes it; equals()
     * ignores it.
     */
    val hasTermRateURL = !termRateURL.isNullOrBlank()
}
