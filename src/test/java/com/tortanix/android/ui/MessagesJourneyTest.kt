package com.tortanix.android.ui

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performScrollToNode
import com.tortanix.android.BankServerRule
import com.tortanix.android.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 23: the message center, from the More menu. */
@RunWith(RobolectricTestRunner::class)
class MessagesJourneyTest {
    @get:Rule(order = 0)
    val bank = BankServerRule()

    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()

    private val driver = AppDriver(app)

    private fun openMenuItem(item: String) {
        driver.openMore()
        app.onAllNodes(hasScrollAction(), useUnmergedTree = true)[0].performScrollToNode(hasText(item))
        driver.click(item)
    }

    @Test
    fun theMessageCenterListsTheHolidayBroadcastAndTheLoanDueItem() {
        openMenuItem("link.messageCenter")
        driver.waitForText("Holiday hours")
        assertTrue(driver.has("message.center.loans.upcoming.title"))
    }
}
