package com.tortanix.android.ui.quickaccess.widget

import android.content.Context
import com.tortanix.android.networking.stores.quickaccess.QuickAccessData
import com.tortanix.android.networking.stores.quickaccess.QuickAccessImpl
import com.tortanix.android.networking.stores.quickaccess.QuickAccessStore
import em.b_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.layout.b0_2
import app.layout.d0_2
import app.layout.f0_2

class QuickAccessGlanceWidgetReceiver : f0_2() {

    companion object {
        /**
         * Shows Empty, fetches history for this one suffix, saves it for the widget id, then
         * builds the widget state from the stored summary.
         */
        fun refreshWidget(context: Context, appWidgetId: Int, suffix: String) {
            val store: QuickAccessStore by b_2.e<QuickAccessStore>(QuickAccessStore::class.java)
            val glanceIds = d0_2(context).k(appWidgetId)

            CoroutineScope(Dispatchers.IO).launch {

                // Set before the network call, so the widget shows Empty while the fetch runs.
                val widgetState = QuickAccessInfoState.Empty
                QuickAccessImpl.setWidgetState(glanceIds, widgetState)

                val response = store.api.fetchQuickHistory(listOf(suffix))

                if (response.isSuccessful) {
                    // Only one suffix is requested, so the first entry is used; a missing entry or
                    // null records save an empty list.
                    val history = response.success.suffixes.firstOrNull()?.historyRecords
                    QuickAccessWidgetConfigurationActivity.saveHistory(
                        context = context,
                        appWidgetId = appWidgetId,
                        history = history ?: emptyList()
                    )
                } else {
                    // Nothing is saved and the widget stays Empty.
                    return@launch
                }

                // Missing summary data, suffix list or entry for this suffix ends the refresh with
                // the widget still Empty.
                val widgetInfoData: QuickAccessData = QuickAccessImpl.getQuickSummaryData()
                    ?: return@launch

                val summary = widgetInfoData.summary
                    ?: return@launch

                val suffixes = summary.suffixes
                    ?: return@launch

                val suffixInfo = suffixes.firstOrNull { it.suffix == suffix }
                    ?: return@launch

                QuickAccessImpl.getWidgetInfo(suffixInfo, context, appWidgetId).also {
                    QuickAccessImpl.setWidgetState(glanceIds, it)
                }
            }
        }
    }

    private val glanceWidget: b0_2 = QuickAccessGlanceWidget()

    override fun c(): b0_2 = glanceWidget

    /**
     * Drops the stored suffix and history of each deleted id so they do not outlive the widget.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        for (appWidgetId in appWidgetIds) {
            QuickAccessWidgetConfigurationActivity.clearSuffix(context, appWidgetId)
            QuickAccessWidgetConfigurationActivity.clearHistory(context, appWidgetId)
        }
    }
}
