package com.tortanix.android.ui

import android.Manifest
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ShortcutManager
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import androidx.startup.InitializationProvider
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkInfo
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import app.di.ResourceIds
import com.tortanix.android.BankServerRule
import com.tortanix.android.MainActivity
import com.tortanix.android.standin.StandInPlayServices
import com.tortanix.android.R
import com.tortanix.android.networking.stores.notifications.NotificationAPI
import com.tortanix.android.networking.stores.notifications.model.NotificationSettings
import com.tortanix.android.networking.stores.quickaccess.QuickAccessImpl
import com.google.firebase.messaging.RemoteMessage
import com.tortanix.android.services.MMFirebaseMessagingService
import com.tortanix.android.ui.notifications.NotificationDetailActivity
import com.tortanix.android.ui.notifications.NotificationFromForegroundActivity
import com.tortanix.android.ui.quickaccess.QuickAccessUpdateWorker
import com.tortanix.android.ui.quickaccess.widget.QuickAccessWidgetConfigurationActivity
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import kotlin.concurrent.thread

/** Quick access (enrolment, the quick summary from a shortcut, the widget's configuration), push alerts and their settings. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInPlayServices::class])
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class QuickAccessJourneyTest {
    @get:Rule(order = 0)
    val bank = BankServerRule()

    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()

    private val driver = AppDriver(app)

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    private fun shortcuts() = context.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts

    /** More → quick access: agrees to the QUICK_ACCESS disclosure and turns quick access on. */
    private fun enrol() = with(driver) {
        openMore()
        click("link.quickaccess")
        waitForText("mobile.disclosure.agree")
        click("mobile.disclosure.agree")
        driver.waitFor { app.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.Dismiss)).fetchSemanticsNodes().isEmpty() }
        app.onNode(isToggleable()).performSemanticsAction(SemanticsActions.OnClick)
        waitForText("mobile.quick-access.info.general-info.header")
    }

    /** What the device does at the app's start: it creates the providers the manifest declares, WorkManager's start-up among them. */
    private fun startDeclaredProviders() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.tortanix.android.androidx-startup")
    }

    /** The scheduled update's next run is hours away: the run is driven here, as WorkManager would start it. */
    private fun runTheScheduledUpdate() {
        val workManager = WorkManagerImpl.getInstance(context)
        val work = workManager.getWorkInfosForUniqueWork("QuickAccessUpdate").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        val config = workManager.configuration
        val params = WorkerParameters(
            work.id, Data.EMPTY, work.tags, WorkerParameters.RuntimeExtras(), work.runAttemptCount, work.generation,
            config.executor, workManager.workTaskExecutor, config.workerFactory,
            WorkProgressUpdater(workManager.workDatabase, workManager.workTaskExecutor),
            WorkForegroundUpdater(workManager.workDatabase, workManager.processor, workManager.workTaskExecutor)
        )
        val worker = config.workerFactory.createWorkerWithDefaultFallback(context, QuickAccessUpdateWorker::class.java.name, params) as Worker
        // Off the main thread, as WorkManager runs it: the run waits for the fetch, whose last part runs on the main thread.
        thread { worker.doWork() }
    }

    // First in this JVM (names in order): QuickAccessImpl keeps the Koin objects of the test that first used it.
    @Test
    fun enrolledQuickAccessServesShortcutsWidgetAndQuickSummary() = with(driver) {
        startDeclaredProviders()
        enrol()
        driver.waitFor { shortcuts().any { it.id == "quick_access_summary_0000" && it.shortLabel == "$1,520.35" } }

        // The scheduled update's run fetches the quick summary again and puts the shortcuts back.
        val fetched = QuickAccessImpl.quickSummaryData!!.lastUpdate
        context.getSystemService(ShortcutManager::class.java)!!.removeAllDynamicShortcuts()
        runTheScheduledUpdate()
        driver.waitFor { QuickAccessImpl.quickSummaryData!!.lastUpdate.isAfter(fetched) && shortcuts().any { it.id == "quick_access_summary_0000" } }

        // A widget being added: its configuration offers the sub-accounts.
        val configure = Intent(context, QuickAccessWidgetConfigurationActivity::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)
        ActivityScenario.launch<QuickAccessWidgetConfigurationActivity>(configure).use {
            waitForText("Everyday Checking")
        }

        // The home screen's shortcut: the quick summary, out of the session, with the bank's figures.
        val shortcut = shortcuts().first { it.id == "quick_access_summary_0000" }.intent!!
        app.runOnUiThread { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(app.activity, shortcut) }
        waitForText("mobile.quick-access.quick-summary.summary.title")
        waitForText("Primary Savings")
        assertFalse(has("Invalid token"))
        assertTrue("Transfer from 0010" in scan("Transfer from 0010"))

        // The app opened afresh: its login menu offers the quick summary.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitForText(label("mobile.login.login"))
            click(label("link.quickaccess"))
            var destination: Int? = null
            driver.waitFor {
                scenario.onActivity { destination = (it.supportFragmentManager.findFragmentById(ResourceIds.nav_host_fragment) as NavHostFragment).navController.currentDestination?.id }
                destination == ResourceIds.quick_summary
            }
        }
    }

    /** The device's push token, as Play services hands it to the app's messaging service. */
    private fun openNotificationSettings() = with(driver) {
        shadowOf(app.activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        openMore()
        Robolectric.buildService(MMFirebaseMessagingService::class.java).get().onNewToken("device-token-1")
        click("mobile.menu.notifications")
        waitForText("mobile.notifications-settings.enable-notifications")
    }

    private fun save() = app.runOnUiThread {
        app.activity.binding.toolbar.menu.performIdentifierAction(R.id.notificationsettings_menu_savebutton, 0)
    }

    /** What the bank holds for this device, read through the app's own API. */
    private fun savedAtTheBank(check: (NotificationSettings) -> Boolean) = runBlocking {
        val held = KoinJavaComponent.get<NotificationAPI>(NotificationAPI::class.java).settingsInquiry("device-token-1", null)
        held.isSuccessful() && check(held.success)
    }

    @Test
    fun pushAlertsTurnedOnAreSavedAtTheBank() = with(driver) {
        openNotificationSettings()
        click("mobile.notifications-settings.enable-notifications")
        save()
        driver.waitFor { savedAtTheBank { it.deliveryPreferences.pushEnabledForCurrentDevice } }
    }

    @Test
    fun receivedPushShowsItsAlertAndItsDetails() {
        // Play services hands a push to the app's messaging service.
        val push = RemoteMessage.Builder("bank@fcm.googleapis.com").addData("eventType", "BALANCE_BELOW")
            .addData("details", """[{"l": "Balance", "v": "12.00"}]""").build()
        Robolectric.buildService(MMFirebaseMessagingService::class.java).get().onMessageReceived(push)
        Robolectric.buildActivity(NotificationFromForegroundActivity::class.java, shadowOf(app.activity.application).nextStartedActivity).setup()
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(alert.isShowing)
        alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        val details = shadowOf(app.activity.application).nextStartedActivity
        assertEquals(NotificationDetailActivity::class.java.name, details.component!!.className)
        // The detail page shows its title and up arrow in its action bar, and its row below the bar.
        val page = Robolectric.buildActivity(NotificationDetailActivity::class.java, details).setup().visible().get()
        assertTrue(page.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        ShadowLooper.idleMainLooper()
        val shown = driver.views(page.window.decorView).filter { it is TextView && it.isShown }.associateBy { (it as TextView).text.toString() }
        assertTrue(driver.box(shown.getValue("Balance Alert")).bottom <= driver.box(shown.getValue("12.00")).top)
    }

    @Test
    fun savingsGoalsOpenFromTheAlertsAndAGoalIsSavedAtTheBank() = with(driver) {
        openNotificationSettings()
        click("mobile.notifications-settings.enable-savings-notifications")
        waitForText("settings.notifications.savings.goals.title")
        click("settings.notifications.savings.goals.title")
        waitForText("0000 - Primary Savings")
        // The new-goal button may lie below the tab page's window: its click goes through its semantics action.
        app.onAllNodes(hasClickAction() and hasAnyDescendant(hasText(driver.label("settings.notifications.dialog.new_goal.title"))), useUnmergedTree = true)[0]
            .performSemanticsAction(SemanticsActions.OnClick)
        waitForText("button.confirm")
        app.onNode(hasSetTextAction()).performTextInput("250000")
        click("button.confirm")
        save()
        driver.waitFor { savedAtTheBank { held -> held.savingsGoals.any { it.savingsGoalSuffix == "0000" && it.savingsGoal.compareTo(BigDecimal("2500.00")) == 0 } } }
    }
}
