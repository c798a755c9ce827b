/*
 * Fronts the quick access API with a token cache and a summary cache, and copies successful
 * results into the shared QuickAccessImpl state. Summaries from the cache and from the combined
 * summary and history call both reach that state through cacheSummary. Unenrolling undoes this: it
 * clears both caches and the shared state, cancels updates, removes shortcuts and refreshes
 * widgets.
 */
package com.tortanix.android.networking.stores.quickaccess

import android.content.Context
import android.os.Build
import com.tortanix.android.networking.caching.Cache
import com.tortanix.android.networking.stores.quickaccess.model.response.QuickAccessTokenResponse
import com.tortanix.android.networking.stores.quickaccess.model.response.QuickSummaryResponse
import com.tortanix.android.ui.quickaccess.QuickAccessUpdateWorker
import app.quickaccess.compose.QuickSummaryShortcuts

class QuickAccessStore(
  val api: QuickAccessAPI
) {
  val updateToken = Cache<QuickAccessTokenResponse>(
      executeOnSuccess = {
        QuickAccessImpl.token = it.token
        QuickAccessImpl.invalidatedToken = false
      }
  ) { api.createQuickAccessToken() }

  val quickSummary = Cache<QuickSummaryResponse>(
      executeOnSuccess = { cacheSummary(it) }
  ) { api.fetchQuickSummary() }

  fun clear() {
    updateToken.clearData()
    quickSummary.clearData()
  }

  suspend fun fetchSummaryAndHistory(suffixes: List<String>) =
      api.fetchQuickSummaryAndHistory(suffixes).also {
        // Only the summary part of a successful result is cached, but the full result is still
        // returned to the caller.
        if (it.isSuccessful()) cacheSummary(it.success.asQuickSummary())
      }

  private fun cacheSummary(resp: QuickSummaryResponse) {
    QuickAccessImpl.quickSummaryData = QuickAccessData(resp)
    // Adds the returned suffixes to the current selection instead of replacing it.
    QuickAccessImpl.selectedSuffixes += resp.suffixes.map { it.suffix }
  }

  val hasSeenDisclosure
    get() = QuickAccessImpl.isEnrolled() && QuickAccessImpl.hasValidToken

  fun unenroll(context: Context) {
    // The suffixes are copied to an array before clear and unenroll run, so shortcut removal gets
    // the suffixes held at call time.
    QuickAccessImpl.selectedSuffixes
        .toTypedArray()
        .also {
          clear()
          QuickAccessImpl.unenroll()
          QuickAccessUpdateWorker.cancelUpdate(context)
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            QuickSummaryShortcuts.removeSummaryShortcuts(context, *it)
          }

          QuickAccessImpl.updateWidgets(context)
        }
  }
}
