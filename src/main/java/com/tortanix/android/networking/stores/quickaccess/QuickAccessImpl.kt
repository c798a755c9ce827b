/*
 * Keeps quick-access state (token, enrollment flags, selected suffixes and a cached summary) in
 * SharedPreferencesStore and pushes it to Glance home-screen widgets and launcher dynamic
 * shortcuts. The main entry is updateDataFromLiveSummary. It caches a quick summary, merges its
 * suffixes into the selection, then refreshes shortcuts and widgets, and both of those read the
 * cache just written. Each widget's suffix is loaded per app widget id through
 * QuickAccessWidgetConfigurationActivity. Dependencies are resolved lazily through Koin on first
 * use, so Koin must be started before any member is touched.
 */
package com.tortanix.android.networking.stores.quickaccess

import android.content.Context
import android.os.Build
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import com.auth0.android.jwt.JWT
import com.tortanix.android.config.app.Shortcuts
import com.tortanix.android.config.app.preferences.SharedPreferencesStore
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.stores.quickaccess.model.response.QuickSuffixInfo
import com.tortanix.android.networking.stores.quickaccess.model.response.QuickSummaryResponse
import com.tortanix.android.networking.stores.summary.model.response.SummaryResponse
import com.tortanix.android.networking.stores.userinfo.UserInfoStore
import com.tortanix.android.ui.quickaccess.widget.QuickAccessGlanceWidget
import com.tortanix.android.ui.quickaccess.widget.QuickAccessGlanceWidgetReceiver
import com.tortanix.android.ui.quickaccess.widget.QuickAccessInfoFileStore
import com.tortanix.android.ui.quickaccess.widget.QuickAccessInfoState
import com.tortanix.android.ui.quickaccess.widget.QuickAccessWidgetConfigurationActivity
import com.tortanix.android.ui.quickaccess.widget.model.QuickAccessWidgetHistoryItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.inject
import app.quickaccess.compose.QuickSummaryShortcuts

object QuickAccessImpl {

    private val context : Context by inject(Context::class.java)
    internal val prefs : SharedPreferencesStore by inject(SharedPreferencesStore::class.java)
    private val userInfoStore : UserInfoStore by inject(UserInfoStore::class.java)
    private val config: TortanixConfig by inject(TortanixConfig::class.java)

    // The stored token is only valid for the logged-in user and their current account
    val hasValidToken: Boolean
        get() = try {
            // A null token, malformed JWT, missing subject or account claim, or missing user info
            // all throw here or below and end in false. A token whose subject matches but whose
            // account claim differs from currentAccountNumber also gives false.
            val storedToken = prefs.quickAccessToken!!
            val decodedJWT = JWT(storedToken)
            decodedJWT.subject!! == userInfoStore.username
                   && decodedJWT.getClaim("account").asString()!! == userInfoStore.userInfo!!.currentAccountNumber
        }
        catch (e: Exception) {
            false
        }

    /**
     * A flag that was never stored reads as false.
     */
    var invalidatedToken : Boolean
        get() = prefs.quickAccessInvalidated ?: false
        set(value) { prefs.quickAccessInvalidated = value }

    var quickSummaryData : QuickAccessData?
        get() = prefs.quickSummaryData
        set(value) { prefs.quickSummaryData = value }

    /**
     * Uses each history entry's effective date or its transaction date, depending on the
     * configured feature flag. lastUpdate is null when no summary is cached.
     */
    fun getWidgetInfo(quickSuffix: QuickSuffixInfo, context: Context, appWidgetId: Int) : QuickAccessInfoState.Available =
        QuickAccessInfoState.Available(
            suffixDescription = quickSuffix.description,
            suffixColor = quickSuffix.suffixColor,
            balance = quickSuffix.balance,
            history = QuickAccessWidgetConfigurationActivity.loadHistory(context, appWidgetId).map {
                QuickAccessWidgetHistoryItem(
                    description = it.description,
                    transactionTime = if (config.public.features.historyTable.showEffectiveDateInHistoryTable) it.effectiveDate else it.transactionDate,
                    amount = it.amount
                )
            },
            lastUpdate = quickSummaryData?.lastUpdate
        )

    fun getWidgetSuffixes(context: Context) : List<String> {
        val glanceManager = GlanceAppWidgetManager(context)
        // Blocks the calling thread until the widget ids are listed. Widgets with no saved suffix
        // are dropped, and distinct collapses repeats: suffixes "01", "01", "02" give ["01",
        // "02"].
        return runBlocking {
            glanceManager.getGlanceIds(QuickAccessGlanceWidget::class.java)
                .mapNotNull { QuickAccessWidgetConfigurationActivity.loadSuffix(context, glanceManager.getAppWidgetId(it)) }
        }.distinct()
    }

    /**
     * Requires both a non-blank token and an enabled flag set to true; a null value for either
     * counts as false.
     */
    fun isEnrolled(): Boolean = (prefs.quickAccessToken?.isNotBlank() ?: false) && (prefs.quickAccessEnabled ?: false)

    var selectedSuffixes: Set<String>
        set(value) = runBlocking(Dispatchers.IO) {
            prefs.quickAccessSuffixes.setAndCommit(value)
        }
        get() = prefs.quickAccessSuffixes.get() as Set<String>

    // Suffixes shown in widgets followed by the ones selected for quick access
    val suffixList : List<String> get() {
        val widgetSuffixes = getWidgetSuffixes(context)
        val selectedSet = selectedSuffixes

        // This is plain concatenation, so duplicates stay: widgets ["01"] and selected {"01",
        // "02"} give ["01", "01", "02"].
        return widgetSuffixes + selectedSet
    }

    var token : String?
        get() = prefs.quickAccessToken
        set(value) {
            // Setting a non-blank token enables quick access and clears the invalidated flag.
            // Setting null or blank disables it and marks it invalidated.
            prefs.quickAccessToken = value
            prefs.quickAccessEnabled = !value.isNullOrBlank()
            prefs.quickAccessInvalidated = value.isNullOrBlank()
        }

    // Stores the new state for the widget and redraws it
    suspend fun setWidgetState(glanceId: GlanceId, newState : QuickAccessInfoState) {
        // The state is written before the redraw so that update renders the new state.
        updateAppWidgetState(context, QuickAccessInfoFileStore, glanceId) { newState }
        QuickAccessGlanceWidget().update(context, glanceId)
    }

    /**
     * The stored token is kept, but isEnrolled turns false because the enabled flag is cleared.
     */
    fun unenroll() {
        quickSummaryData = null
        selectedSuffixes = setOf()
        prefs.quickAccessEnabled = false
    }

    fun updateDataFromLiveSummary(summary: SummaryResponse) {
        val quickSummary = QuickSummaryResponse(summary)
        quickSummaryData = QuickAccessData(summary = quickSummary)
        // Merges rather than replaces, so earlier choices survive and every suffix in the new
        // summary becomes selected.
        selectedSuffixes = selectedSuffixes
            .union(quickSummary.suffixes.map { it.suffix })
        updateDynamicShortcuts(context)
        updateWidgets(context)
    }

    fun updateDynamicShortcuts(context: Context) {
        // Dynamic shortcuts need API 25 or later, so older devices skip this step.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return
        }
        val summary = quickSummaryData?.summary ?: return
        // Only suffixes present in both the cached summary and the stored selection get a
        // shortcut.
        val selectedInfo = summary.suffixes.filter { prefs.quickAccessSuffixes.get().contains(it.suffix) }

        val shortcuts = selectedInfo.map {
            QuickSummaryShortcuts.createSummaryShortcut(
                context = context,
                suffix = it.suffix,
                suffixColor = "#" + it.suffixColor,
                suffixDescription = it.description,
                balance = it.balance
            )
        }

        // Shortcuts are only added here and never removed, so ones for deselected suffixes are not
        // cleared by this method.
        if (shortcuts.isNotEmpty()) {
            with(Shortcuts) { context.shortcutManager }.addDynamicShortcuts(shortcuts)
        }
    }

    fun updateWidgets(context: Context) {
        // Fire-and-forget: the method returns before any widget is refreshed.
        CoroutineScope(Dispatchers.Default).launch {
            val glanceManager = GlanceAppWidgetManager(context)
            for (glanceId in glanceManager.getGlanceIds(QuickAccessGlanceWidget::class.java)) {
                val appWidgetId = glanceManager.getAppWidgetId(glanceId)

                // Widgets that have no configured suffix are left untouched.
                val suffix = QuickAccessWidgetConfigurationActivity.loadSuffix(context, appWidgetId) ?: continue
                // Each widget is reset to Empty before the receiver is asked to refresh it for its
                // suffix.
                setWidgetState(glanceId, QuickAccessInfoState.Empty)
                QuickAccessGlanceWidgetReceiver.refreshWidget(context, appWidgetId, suffix)
            }
        }
    }
}
