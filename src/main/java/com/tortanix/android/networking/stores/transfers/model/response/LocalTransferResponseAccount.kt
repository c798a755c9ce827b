/*
 * Describes one account in a local transfer; every field defaults to null, so readers must handle
 * absence.
 */
package com.tortanix.android.networking.stores.transfers.model.response

import java.math.BigDecimal

data class LocalTransferResponseAccount(
    val account: String? = null,
    val suffix: String? = null,
    val availableBalance: BigDecimal? = null,
    val beginningBalance: BigDecimal? = null,
)
