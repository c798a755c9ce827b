/*
 * Groups transfer-related feature switches into an immutable data class extending TortanixFeature,
 * so instances compare by value and can be varied with copy.
 */
package com.tortanix.android.config.tortanix.features

/**
 * Every flag defaults to false and requestACHOPhoneNumber to an empty string, so a no-argument
 * instance has all switches off.
 */
data class TransfersFeature(
    val scheduledTransfers: Boolean = false,
    val otherLastNameEnabled: Boolean = false,
    val customTransferMessage: Boolean = false,
    val otherScheduledTransfersEnabled: Boolean = false,
    val externalTransfers: Boolean = false,
    val allowPrincipalOnlyPayments: Boolean = false,
    val requireACHDisclosure: Boolean = false,
    val allowWeekendTransfers: Boolean = false,
    val hideMaxTransferAmountForCert: Boolean = false,
    val effectiveDateDisabled: Boolean = false,
    val allowBeyondMenuLink: Boolean = false,
    val isShowACHORequestAccessButton: Boolean = false,
    val requestACHOPhoneNumber: String = ""
): TortanixFeature()
