/*
 * Deposit feature config with flags enabling mail, remote, web remote and business deposits, plus
 * two display options; every flag defaults to false.
 */
package com.tortanix.android.config.tortanix.features

data class DepositFeature(
    val mailDepositEnabled: Boolean = false,
    val remoteDepositEnabled: Boolean = false,
    val webRemoteDepositEnabled: Boolean = false,
    val businessDepositEnabled: Boolean = false,
    val hideDepositLimitButton: Boolean = false,
    val additionalMobileDepositInstructionsEnabled: Boolean = false
): TortanixFeature()
