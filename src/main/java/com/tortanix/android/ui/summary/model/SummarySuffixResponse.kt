/*
 * Wraps a list of SummarySuffixInfo; the secondary constructor builds that list from a
 * SummaryResponse and keeps the response's order.
 */
package com.tortanix.android.ui.summary.model

import com.tortanix.android.networking.stores.summary.model.response.SummaryResponse

class SummarySuffixResponse(val suffixes: List<SummarySuffixInfo>)
{
    /**
     * Copies each response suffix field by field into a new SummarySuffixInfo, so an empty
     * suffixes list gives an empty wrapper.
     */
    constructor(
        summary: SummaryResponse,
    )
            : this(
        suffixes = summary.suffixes.map {
            SummarySuffixInfo(
                type = it.suffixType,
                suffix = it.suffix,
                description = it.description,
                suffixColor = it.suffixColor,
                balance = it.balance,
            )
        },
    )
}
