/*
 * Wraps the summary API call in a Cache, and its lambda keeps the newest summary in summary. For
 * quick-access users who are enrolled and hold a valid token, the lambda also passes that summary
 * to QuickAccessImpl; clear() resets both the cache and the field.
 */
package com.tortanix.android.networking.stores.summary

import com.tortanix.android.networking.caching.Cache
import com.tortanix.android.networking.stores.quickaccess.QuickAccessImpl
import com.tortanix.android.networking.stores.summary.model.response.SummaryResponse

class AccountSummaryStore(private val api: AccountSummaryAPI) {
  var summary: SummaryResponse? = null

  val fetchSummary = Cache(null, {
    summary = it
    // Both checks must pass before quick-access data is replaced with live summary data.
    if ( QuickAccessImpl.isEnrolled() && QuickAccessImpl.hasValidToken ) {
      QuickAccessImpl.updateDataFromLiveSummary(it)
    }
  }) {
    api.fetchSummary()
  }

  fun clear() {
    fetchSummary.clearData()
    summary = null
  }
}
