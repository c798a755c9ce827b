/*
 * Two loan app flags that default to false, plus a fixed whisper key constant.
 */
package com.tortanix.android.config.tortanix.features

data class QCashLoanappFeature(
    val tortanixLoanappEnabled: Boolean = false,
    val menuLoanappEnabled: Boolean = false,
) : TortanixFeature() {
    companion object {
        const val whisperKey = "whisper_QCASH"
    }
}
