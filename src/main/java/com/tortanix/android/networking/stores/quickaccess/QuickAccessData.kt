/*
 * Pairs an optional quick summary with a mutable timestamp that defaults to construction time.
 */
package com.tortanix.android.networking.stores.quickaccess

import com.tortanix.android.networking.stores.quickaccess.model.response.QuickSummaryResponse
import java.time.LocalDateTime

data class QuickAccessData(
    var summary: QuickSummaryResponse? = null,
    var lastUpdate: LocalDateTime = LocalDateTime.now()
) {
}
