/*
 * Lists deposit suffixes with current and maximum amounts; defaults give an empty list and not
 * allowed.
 */
package com.tortanix.android.networking.stores.deposit.model.response

import java.math.BigDecimal

data class RemoteDepositAccountsResponse(
    val depositSuffixes: List<RemoteDepositSuffixInfo> = emptyList(),
    val currentAmount: BigDecimal,
    val maxAmount: BigDecimal,
    val allowed: Boolean = false
)
