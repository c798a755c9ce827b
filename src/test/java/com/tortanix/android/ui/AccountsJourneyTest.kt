package com.tortanix.android.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.tortanix.android.BankServerRule
import com.tortanix.android.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs on the member's accounts: year to date, outstanding items, history. */
@RunWith(RobolectricTestRunner::class)
class AccountsJourneyTest {
    @get:Rule(order = 0)
    val bank = BankServerRule()

    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()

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
        waitForText("Bookshop")
        waitForText("Check 1042")
    }

    @Test
    fun holdsPledgesAndPendingAchAreListed() = with(driver) {
        openMore()
        click("link.hpa")
        waitForText("Deposited check")
        waitForText("State Tax Refund")
    }
}
