/*
 * Lists loan groupings, with DEFAULT covering loans outside the others.
 */
package com.tortanix.android.networking.stores.summary.model

enum class SummaryLoanGroup {
    MORTGAGE,
    LINE_OF_CREDIT,
    DEFAULT
}
