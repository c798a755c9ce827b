/*
 * SavvyMoney widget settings: all three widget flags default to off, and both provider keys
 * default to fixed whisper strings.
 */
package com.tortanix.android.config.tortanix.features

data class SavvyMoneyConfig(
    val webSummaryWidget: Boolean = false,
    val appSummaryWidget: Boolean = false,
    val isAlwaysShowWidget: Boolean = false,
    val provider: String = "whisper_SAVVYMONEY",
    val widgetProvider: String = "whisper_SAVVYMONEY_WIDGET",
) : TortanixFeature()
