/*
 * Lists the date windows that HistoryFilterInfo can hold in dateFilterType.
 */
package com.tortanix.android.networking.stores.history.model.request

enum class DateFilterType {
    ALL, LAST_30, CURRENT_MONTH, CURRENT_AND_PREVIOUS, RANGE
}
