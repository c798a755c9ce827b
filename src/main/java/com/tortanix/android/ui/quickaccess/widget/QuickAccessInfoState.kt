/*
 * Covers the three states a quick-access widget can hold: display data, nothing yet, or an error
 * message.
 */
package com.tortanix.android.ui.quickaccess.widget

import com.tortanix.android.ui.quickaccess.widget.model.QuickAccessWidgetHistoryItem
import java.math.BigDecimal
import java.time.LocalDateTime

sealed interface QuickAccessInfoState {
    data class Available(
        val suffixDescription: String,
        val suffixColor: String,
        val balance: BigDecimal,
        val history: List<QuickAccessWidgetHistoryItem>,
        val lastUpdate: LocalDateTime?,
    ) : QuickAccessInfoState

    /**
     * The serializer's default, and the state refreshWidget shows while it loads.
     */
    object Empty : QuickAccessInfoState

    data class Unavailable(val message: String) : QuickAccessInfoState
}
