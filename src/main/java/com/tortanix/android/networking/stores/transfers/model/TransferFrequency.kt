/*
 * Enumerates transfer recurrence options, each mapping to a localization key under the
 * transfers.frequency prefix.
 */
package com.tortanix.android.networking.stores.transfers.model

enum class TransferFrequency {
    ONE_TIME,
    WEEKLY,
    BI_WEEKLY,
    BI_WEEKLY_SKIP_FIRST,
    BI_WEEKLY_SKIP_LAST,
    SEMI_MONTHLY,
    MONTHLY,
    QUARTERLY,
    SEMI_ANNUALLY,
    LAST_DAY_MONTH,
    LAST_DAY_QUARTER,
    LAST_DAY_JUNE_DECEMBER,
    LAST_DAY_OF_YEAR,
    YEARLY;

    /**
     * Three last-day values get spelled-out key endings; the rest use the lowercased name, so
     * BI_WEEKLY yields transfers.frequency.bi_weekly.
     */
    val i18n get() = "transfers.frequency.${
        when (this) {
            LAST_DAY_MONTH -> "last_day_of_month"
            LAST_DAY_QUARTER -> "last_day_of_quarter"
            LAST_DAY_JUNE_DECEMBER -> "last_day_of_june_and_december"
            else -> name.lowercase()
        }
    }"
}
