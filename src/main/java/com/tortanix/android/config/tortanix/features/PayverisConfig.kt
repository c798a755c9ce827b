/*
 * Payveris settings default to no P2P menu option and bill pay mode off.
 */
package com.tortanix.android.config.tortanix.features

import com.fasterxml.jackson.annotation.JsonAlias

data class PayverisConfig(
    val enableP2PMenuOption: Boolean = false,
    @JsonAlias("mobileSetting")
    val mode: PayverisBillpayMode = PayverisBillpayMode.off,
) : TortanixFeature()
