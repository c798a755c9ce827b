/*
 * Receives Glance widget broadcasts for quick-access widgets and refreshes one widget on demand.
 * refreshWidget first shows Empty, fetches history for a single suffix and saves it per widget
 * through QuickAccessWidgetConfigurationActivity. It then looks up that suffix in the cached
 * QuickAccessImpl.quickSummaryData and, if every lookup finds data, builds and sets the widget's
 * info state. onDeleted removes the saved suffix and history for each deleted widget.
 */
package com.tortanix.android.ui.quickaccess.widget

import android.content.Context
import com.tortanix.android.networking.stores.quickaccess.QuickAccessData
import com.tortanix.android.networking.stores.quickaccess.QuickAccessImpl
import com.tortanix.android.networking.stores.quickaccess.QuickAccessStore
import org.koin.java.KoinJavaComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.GlanceAppWidgetReceiver

class QuickAccessGlanceWidgetReceiver : GlanceAppWidgetReceiver() {

    companion object {
        fun refreshWidget(context: Context, appWidgetId: Int, suffix: String) {
            // Injected lazily, so Koin resolves the store only when the coroutine first uses it.
            val store: QuickAccessStore by KoinJavaComponent.inject<QuickAccessStore>(QuickAccessStore::class.java)
            val glanceIds = GlanceAppWidgetManager(context).getGlanceIdBy(appWidgetId)

            // A standalone IO scope not tied to any lifecycle; refreshWidget returns before any of
            // this work runs.
            CoroutineScope(Dispatchers.IO).launch {

                // Set before fetching, and every early return below leaves the widget in this
                // Empty state.
                val widgetState = QuickAccessInfoState.Empty
                QuickAccessImpl.setWidgetState(glanceIds, widgetState)

                val response = store.api.fetchQuickHistory(listOf(suffix))

                if (response.isSuccessful()) {
                    // Uses the first suffix in the response; if there is none, an empty history is
                    // saved.
                    val history = response.success.suffixes.firstOrNull()?.historyRecords
                    QuickAccessWidgetConfigurationActivity.saveHistory(
                        context = context,
                        widgetId = appWidgetId,
                        history = history ?: emptyList()
                    )
                } else {
                    // A failed fetch saves no history and keeps the widget Empty.
                    return@launch
                }

                // The displayed info comes from the cached summary, not this response; a missing
                // summary, suffix list or matching suffix each stops here.
                val widgetInfoData: QuickAccessData = QuickAccessImpl.quickSummaryData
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

    private val glanceWidget: GlanceAppWidget = QuickAccessGlanceWidget()

    override val glanceAppWidget: GlanceAppWidget get() = glanceWidget

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // The base class is called first, then each deleted widget's stored suffix and history are
        // cleared by its id.
        super.onDeleted(context, appWidgetIds)
        for (appWidgetId in appWidgetIds) {
            QuickAccessWidgetConfigurationActivity.clearSuffix(context, appWidgetId)
            QuickAccessWidgetConfigurationActivity.clearHistory(context, appWidgetId)
        }
    }
}
