/*
 * Lists certificate groupings: IRA, or DEFAULT for all others.
 */
package com.tortanix.android.networking.stores.summary.model

enum class SummaryCertGroup {
    IRA,
    DEFAULT
}
