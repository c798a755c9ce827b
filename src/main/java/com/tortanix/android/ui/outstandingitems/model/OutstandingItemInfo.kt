/*
 * Pairs one outstanding item with the summary data and the Compose color chosen for it, so the
 * screen gets them together.
 */
package com.tortanix.android.ui.outstandingitems.model

import com.tortanix.android.networking.stores.nsf.model.response.OutstandingItem
import com.tortanix.android.networking.stores.summary.model.SummaryData
import androidx.compose.ui.graphics.Color

class OutstandingItemInfo(val outstandingItem: OutstandingItem,
                          val summaryData: SummaryData,
                          val color: Color)
