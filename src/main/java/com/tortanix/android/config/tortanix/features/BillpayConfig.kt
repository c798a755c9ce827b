/*
 * Bill pay feature config with two flags that both default to false.
 */
package com.tortanix.android.config.tortanix.features

data class BillpayConfig(
    val appApiEnabled: Boolean = false,
    val appSSOEnabled: Boolean = false
): TortanixFeature()
