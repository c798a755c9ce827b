/*
 * Each test starts the bank server, launches MainActivity through a Compose rule and lets
 * AppDriver log in, move between screens by shown text and wait for results. Texts such as
 * link.ytd are translation keys that AppDriver resolves before searching, while names and amounts
 * are matched as written.
 */
package com.tortanix.android.ui

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.tortanix.android.BankServerRule
import com.tortanix.android.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Jobs on the member's accounts: year to date, outstanding items, history, switching the membership. */
@RunWith(RobolectricTestRunner::class)
class AccountsJourneyTest {
    /**
     * Order 0 makes the server rule the outer one: its host property is set before MainActivity
     * starts, and the server stops only after the activity is torn down.
     */
    @get:Rule(order = 0)
    val bank = BankServerRule()

    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()

    /**
     * The driver only keeps the rule; it reaches the activity when its methods run inside a test.
     */
    private val driver = AppDriver(app)

    @Test
    fun yearToDateShowsTheDividendsOfASubAccount() = with(driver) {
        openMore()
        click("link.ytd")
        waitForText("ytdView.shareTable.title")
        click("Everyday Checking")
        waitForText("$0.42")
    }

    @Test
    fun outstandingItemsShowTheReturnedDraft() = with(driver) {
        openMore()
        click("link.outstandingNSF")
        waitForText("$412.50")
        click("$412.50")
        waitForText("0110000200000457")
    }

    @Test
    fun theSummaryOpensThePaginatedHistoryOfASubAccount() = with(driver) {
        logInToSummary()
        click("Everyday Checking")
        waitForText("State Tax Refund")
        // scan scrolls through the list and returns the given texts it saw on the way, so equality
        // means each name showed at some point, not that both were in view together.
        assertEquals(setOf("Bookshop", "Check 1042"), scan("Bookshop", "Check 1042"))
    }

    @Test
    fun aPendingItemShowsInThePaginatedHistoryAndOpensItsDetail() = with(driver) {
        logInToSummary()
        click("Everyday Checking")
        waitForText("Power Utility")
        click("Power Utility")
        waitForText(label("pendingACH.ach.companyName"))
        // The bill is a debit: its detail says so and shows it as money going out.
        assertTrue(has(label("pendingACH.ach.debit")) && has("-$89.99") && !has(label("pendingACH.ach.credit")))
    }

    @Test
    fun switchingTheAccountMovesTheMorePageToTheOtherMembership() = with(driver) {
        openMore()
        // Clicking the member's name has to bring up the other membership before it can be picked.
        click("Ann Carver")
        waitForText("Carver Family Trust")
        click("Carver Family Trust")
        // The page's account line (name and last log-in) now names the other membership.
        app.waitUntil(15_000) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // Content descriptions are matched by substring, and both matchers must hold for the
            // same node, so one node has to carry the membership name and the translated
            // last-login label together.
            app.onAllNodes(hasContentDescription("Carver Family Trust", substring = true) and hasContentDescription(label("last.login"), substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
        // The switch's loading overlay is gone from the page.
        app.waitUntil(5_000) { app.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun holdsPledgesAndPendingAchAreListed() = with(driver) {
        openMore()
        click("link.hpa")
        waitForText("Deposited check")
        // Only State Tax Refund is expected among the texts scanned on this list.
        assertEquals(setOf("State Tax Refund"), scan("State Tax Refund"))
    }
}
