/*
 * Holds two BigDecimal amounts, kept exact rather than floating point.
 */
package com.tortanix.android.networking.stores.transfers.model.request

import java.math.BigDecimal

data class ExternalAccountVerification(
    val amount1: BigDecimal,
    val amount2: BigDecimal
)
