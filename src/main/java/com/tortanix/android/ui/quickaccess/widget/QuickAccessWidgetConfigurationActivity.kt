/*
 * Lets the user pick a suffix for one home-screen widget instance and keeps per-widget state in a
 * private SharedPreferences file. onCreate reads the widget id, marks the result as canceled, asks
 * the view model to load, and then renders a loading, error or selection screen from
 * viewModel.viewState. Tapping a suffix stores it under a key built from the widget id, refreshes
 * that widget, and returns RESULT_OK with the same id. The companion helpers read and write the
 * keys "suffix_<id>" and "history_<id>"; history is stored as a JSON string.
 */
package com.tortanix.android.ui.quickaccess.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.quickaccess.QuickAccessImpl
import com.tortanix.android.networking.stores.quickaccess.model.response.QuickHistoryRecord
import com.tortanix.android.networking.stores.quickaccess.model.response.QuickSuffixInfo
import com.tortanix.android.ui.quickaccess.widget.model.QuickAccessWidgetConfigurationViewModel
import com.tortanix.android.ui.settings.editsuffix.model.toComposeColor
import components.headers.PhatHeader
import json.JsonMapperHolder
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.components.TortanixOverlay
import ui.summary.components.neoSuffixBody
import theme.setTortanixContent
import app.result.ResultState

class QuickAccessWidgetConfigurationActivity : AppCompatActivity() {

    private val viewModel: QuickAccessWidgetConfigurationViewModel by viewModel()
    /**
     * Starts as INVALID_APPWIDGET_ID so a launch without the extra is caught by the check below;
     * the click handlers in SuffixSelection capture the final value.
     */
    private var widgetId: Int = AppWidgetManager.INVALID_APPWIDGET_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setting RESULT_CANCELED first means any early exit, such as back, the close button or an
        // invalid id, reports cancellation, and the launcher then drops the new widget.
        setResult(RESULT_CANCELED)
        intent.extras?.let { extras ->
            widgetId = extras.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID
            )
        }

        // When no usable id came with the intent, the activity is closed and the canceled result
        // stays in place.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
        }

        // Loading goes through the view model, and the when below re-renders as viewState changes;
        // shortcuts and existing widgets are refreshed on every creation of this screen, before
        // any selection.
        viewModel.invalidateData()
        QuickAccessImpl.updateDynamicShortcuts(this)
        QuickAccessImpl.updateWidgets(this)

        title = translate("mobile.quick-access.configuration.title")
        setTortanixContent {
            // Message is treated as a loading state, Failure shows the error overlay, and Idle
            // shows the loaded suffixes.
            when (val state = viewModel.viewState) {
                is ResultState.Message -> TortanixOverlay(isLoading = true)
                is ResultState.Failure -> QuickAccessErrorOverlay(state.error)
                ResultState.Idle -> SuffixSelection(viewModel.suffixes)
            }
        }
    }

    @Composable
    private fun QuickAccessErrorOverlay(error: TortanixError?) {
        // A Failure carrying a null error renders nothing.
        if (error == null) return

        // Code 400 gets the translated "not enabled" text and the icon; any other code shows the
        // error's toString. Retry calls invalidateData again.
        val message = when (error.code) {
            400 -> translate("mobile.quick-access.configuration.is-not-enabled-message")
            else -> error.toString()
        }

        TortanixOverlay(
            message = message,
            showIcon = error.code == 400,
            onRetry = { viewModel.invalidateData() }
        )
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun SuffixSelection(suffixes: List<QuickSuffixInfo>) {
        val context = LocalContext.current
        // An empty list shows a message overlay instead of the list and the close button.
        if (suffixes.isEmpty()) {
            TortanixOverlay(message = translate("mobile.quick-access.configuration.no-suffix-message"))
        } else {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // groupBy keeps types in order of first appearance and items in their original
                    // order within each type; for types A, B, A the list shows header A with items
                    // 1 and 3, then header B with item 2.
                    suffixes.groupBy { it.type }
                        .forEach { (type, suffixCollection) ->
                            stickyHeader { PhatHeader(text = type.title) }

                            // LazyColumn keys must be unique across the whole list, so a given
                            // suffix may appear only once, even across different types.
                            items(
                                items = suffixCollection,
                                key = { it.suffix },
                            ) { suffixInfo ->
                                neoSuffixBody(
                                    color = suffixInfo.suffixColor.toComposeColor(),
                                    label = suffixInfo.description,
                                    suffix = suffixInfo.suffix,
                                    onOpenClick = {
                                        // Save the configuration:
                                        saveSuffix(
                                            context = context,
                                            widgetId = widgetId,
                                            suffix = suffixInfo.suffix
                                        )

                                        // Load the widget:
                                        QuickAccessGlanceWidgetReceiver.refreshWidget(
                                            context = context,
                                            appWidgetId = widgetId,
                                            suffix = suffixInfo.suffix
                                        )

                                        // Return the result:
                                        val result = Intent()
                                        result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                                        setResult(RESULT_OK, result)
                                        finish()
                                    }
                                )
                            }
                        }
                }

                // Closing without a choice leaves the RESULT_CANCELED set in onCreate as the
                // returned result.
                Button(
                    onClick = { finish() },
                    modifier = Modifier
                        .padding(8.dp)
                        .fillMaxWidth()
                        .height(IntrinsicSize.Max),
                    shape = RoundedCornerShape(50),
                    content = {
                        Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                    }
                )
            }
        }
    }

    /**
     * Every helper uses the same preferences file, and keys end in the widget id so each widget
     * instance has separate entries; apply() writes in the background, so a read in the same
     * process still sees the change at once.
     */
    companion object {
        /**
         * Only the suffix entry is removed; the history entry for the same widget needs
         * clearHistory.
         */
        fun clearSuffix(context: Context, widgetId: Int) {
            val pref = context
                .getSharedPreferences("com.tortanix.android.ui.quickaccess.widget", MODE_PRIVATE)
                .edit()

            pref.remove("suffix_$widgetId")
            pref.apply()
        }

        fun saveSuffix(context: Context, widgetId: Int, suffix: String) {
            val pref = context
                .getSharedPreferences("com.tortanix.android.ui.quickaccess.widget", MODE_PRIVATE)
                .edit()

            pref.putString("suffix_$widgetId", suffix)
            pref.apply()
        }

        /**
         * Returns null when no suffix has been saved for this widget id.
         */
        fun loadSuffix(context: Context, widgetId: Int): String? {
            val pref = context
                .getSharedPreferences("com.tortanix.android.ui.quickaccess.widget", MODE_PRIVATE)

            return pref.getString("suffix_$widgetId", null)
        }

        fun saveHistory(context: Context, widgetId: Int, history: List<QuickHistoryRecord>) {
            val pref = context
                .getSharedPreferences("com.tortanix.android.ui.quickaccess.widget", MODE_PRIVATE)
                .edit()

            // The whole list replaces any earlier history for this widget; nothing is merged.
            val payload = JsonMapperHolder.toJson(history)
            pref.putString("history_$widgetId", payload)
            pref.apply()
        }

        fun clearHistory(context: Context, widgetId: Int) {
            val pref = context
                .getSharedPreferences("com.tortanix.android.ui.quickaccess.widget", MODE_PRIVATE)
                .edit()

            pref.remove("history_$widgetId")
            pref.apply()
        }

        fun loadHistory(context: Context, widgetId: Int): List<QuickHistoryRecord> {
            val preferences = context
                .getSharedPreferences("com.tortanix.android.ui.quickaccess.widget", MODE_PRIVATE)
            // A missing entry becomes an empty string, which Jackson cannot map to a list, so a
            // widget with no saved history also ends with an empty list.
            val payload = preferences.getString(
                "history_$widgetId",
                null
            ) ?: ""

            // Any exception while parsing, such as malformed stored JSON, also yields an empty
            // list.
            return try {
                // The anonymous TypeReference keeps the generic element type, so Jackson builds
                // QuickHistoryRecord objects rather than plain maps.
                JsonMapperHolder.mapper.readValue(payload, object : TypeReference<List<QuickHistoryRecord>>() {})
            } catch (e: Exception) {
                emptyList()
            }
        }
    }
}
