package com.tortanix.android.ui

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.di.ResourceIds
import com.tortanix.android.BankServerRule
import com.tortanix.android.MainActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The second bank (bank-seed-second.json): its summary opens the monthly history, its login page shows its
 * end-of-day status, and it asks for a newer app than this one.
 */
@RunWith(RobolectricTestRunner::class)
class OtherBankJourneyTest {
    @get:Rule(order = 0)
    val bank = BankServerRule("second")

    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()

    private val driver = AppDriver(app)

    /** The monthly history is a view-based page: its rows are text views of a list, scrolled down until the text shows. */
    private fun waitForTextView(text: String) = app.waitUntil(15_000) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val all = driver.views(app.activity.window.decorView)
        all.any { it is TextView && it.isShown && it.text.toString() == text }
            .also { shown -> if (!shown) app.runOnUiThread { all.filterIsInstance<RecyclerView>().forEach { it.scrollBy(0, 200) } } }
    }

    @Test
    fun theSummaryOpensTheMonthlyHistoryOfASubAccount() {
        driver.logInToSummary()
        driver.click("Everyday Checking")
        waitForTextView("Bookshop")
        assertFalse(driver.has("Bookshop"))
        // The header (title, Balance, Available) sits above the rows, and the month arrows show a picture beside it.
        val texts = driver.views(app.activity.window.decorView).filter { it is TextView && it.isShown && it.text.isNotBlank() }
        val rows = driver.box(app.activity.findViewById<View>(ResourceIds.recycler)!!)
        for (text in listOf("0010 - Everyday Checking", "Balance", "Available")) {
            assertFalse(text, Rect.intersects(driver.box(texts.single { (it as TextView).text.toString() == text }), rows))
        }
        for (arrow in listOf(ResourceIds.previousMonth, ResourceIds.nextMonth)) {
            val image = app.activity.findViewById<ImageView>(arrow)!!
            assertTrue(image.isShown && image.drawable != null && image.width > 0 && texts.none { Rect.intersects(driver.box(it), driver.box(image)) })
        }
    }

    @Test
    fun theLoginPageShowsTheEndOfDayStatus() {
        driver.waitForText(driver.label("system-status.message.eod"))
    }

    @Test
    fun aMinimumVersionAboveTheAppsAsksForAnUpdateInsteadOfTheLogin() {
        driver.openMore()
        app.onNodeWithText(driver.label("mobile.menu.logout"), useUnmergedTree = true).performClick()
        // The log-in fetched the bank's config: the next login page asks for the update.
        driver.waitForText("Update the app to log in")
        assertEquals(0, app.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size)
    }
}
