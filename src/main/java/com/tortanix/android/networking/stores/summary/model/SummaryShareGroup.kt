/*
 * Lists share groupings, with DEFAULT covering shares outside savings and checking.
 */
package com.tortanix.android.networking.stores.summary.model

enum class SummaryShareGroup {
    SAVINGS,
    CHECKING,
    DEFAULT
}
