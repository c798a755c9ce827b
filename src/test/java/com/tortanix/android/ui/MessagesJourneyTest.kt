/*
 * Both tests drive the app from the More menu through AppDriver against the bank server rule. One
 * opens the message center, checks that two items are listed, opens the broadcast, then polls the
 * screen's web views until one has loaded data that contains its text. The other opens a secure
 * thread, types a reply, presses send by its position among the clickables, and waits until the
 * reply shows.
 */
package com.tortanix.android.ui

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.tortanix.android.BankServerRule
import com.tortanix.android.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 23 and 24: the message center and secure messaging, from the More menu. */
@RunWith(RobolectricTestRunner::class)
class MessagesJourneyTest {
    /**
     * Order 0 puts this rule outside the compose rule, so the bank server is up before
     * MainActivity launches.
     */
    @get:Rule(order = 0)
    val bank = BankServerRule()

    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()

    private val driver = AppDriver(app)

    /**
     * The menu item can lie below the visible part of the menu, so it is scrolled into view before
     * the click.
     */
    private fun openMenuItem(item: String) {
        driver.openMore()
        driver.scrollTo(item)
        driver.click(item)
    }

    @Test
    fun theMessageCenterListsTheHolidayBroadcastAndTheLoanDueItem() {
        openMenuItem("link.messageCenter")
        driver.waitForText("Holiday hours")
        assertTrue(driver.has("A loan payment is due soon"))
        driver.click("Holiday hours") // its page's web view gets the broadcast's text
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call. That data is
        // only set once the page has loaded, so it is polled.
        driver.waitFor { driver.views(app.activity.window.decorView).filterIsInstance<WebView>().any { shadowOf(it).lastLoadDataWithBaseURL?.data?.contains("Branches close at 13:00") == true } }
    }

    @Test
    fun aReplyInTheSecureThreadShowsInTheThread() {
        openMenuItem("link.landetor")
        driver.waitForText("Your new debit card")
        driver.click("Your new debit card")
        driver.waitForText("It was mailed on Monday")
        app.onAllNodes(hasSetTextAction())[0].performTextInput("Thank you, it came today.")
        // The send button is the one before the last clickable, after the reply field.
        val buttons = app.onAllNodes(hasClickAction(), useUnmergedTree = true)
        buttons[buttons.fetchSemanticsNodes().size - 2].performClick()
        // Leaving out nodes with a set-text action skips the reply field, which can still hold the
        // typed text. A match then means the reply shows in the thread.
        app.waitUntil(15_000) { app.onAllNodes(hasText("Thank you, it came today.") and !hasSetTextAction(), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    }
}
