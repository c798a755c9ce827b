package com.tortanix.android.networking.stores.deposit

import ok.f

/**
 * Sealed, so a when over a submission must cover both cases.
 */
sealed class DepositSubmission {
    class PreProcessDepositSubmission(val flo: f) : DepositSubmission()
    class ProcessedDepositSubmission(val flo: f) : DepositSubmission()
}
