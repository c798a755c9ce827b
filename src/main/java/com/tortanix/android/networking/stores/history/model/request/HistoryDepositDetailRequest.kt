/*
 * Identifies one deposit for a detail lookup by its suffix, the calendar parts of its date, and
 * its reference number. The two secondary constructors build this key from either kind of history
 * record. They convert the year, month and day each to its own string and leave index null.
 */
package com.tortanix.android.networking.stores.history.model.request

import com.tortanix.android.networking.stores.history.model.response.HistoryRecord
import com.tortanix.android.networking.stores.history.model.response.InfiniteHistoryRecord

data class HistoryDepositDetailRequest(val suffix: String,
                                       val year: String,
                                       val month: String,
                                       val day: String,
                                       val referenceNumber: String,
                                       val index: String? = null) {

    /**
     * The month comes from monthValue, so March becomes "3". The !! on referenceNumber throws a
     * NullPointerException when the record has no reference number.
     */
    constructor(suffix: String, record: HistoryRecord): this(
        suffix = suffix,
        year = record.effectiveDate.year.toString(),
        month = record.effectiveDate.monthValue.toString(),
        day = record.effectiveDate.dayOfMonth.toString(),
        referenceNumber = record.referenceNumber!!
    )

    /**
     * This builds the same key from InfiniteHistoryRecord, whose date is in date rather than
     * effectiveDate.
     */
    constructor(suffix: String, record: InfiniteHistoryRecord): this(
        suffix = suffix,
        year = record.date.year.toString(),
        month = record.date.monthValue.toString(),
        day = record.date.dayOfMonth.toString(),
        referenceNumber = record.referenceNumber!!
    )
}
