package com.tortanix.android.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.di.ResourceIds
import com.tortanix.android.BankServerRule
import com.tortanix.android.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Money movement from the Transfers tab, behind ann's TRANSFERS step-up challenge. */
@RunWith(RobolectricTestRunner::class)
class TransfersJourneyTest {
    @get:Rule(order = 0)
    val bank = BankServerRule()

    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()

    private val driver = AppDriver(app)

    private fun clickables() = app.onAllNodes(hasClickAction(), useUnmergedTree = true)

    /** Opens the Transfers tab behind the step-up. */
    private fun openTransfers() {
        driver.logInToSummary()
        driver.tab(ResourceIds.nav_graph_transfers)
        answerStepUp()
        driver.waitForText("transfers.navigation.new_transfer")
    }

    /** The step-up challenge: security image img-2 (second of four) and the answer "Rex". */
    private fun answerStepUp() {
        driver.waitForText("hra.twofa.options.questions")
        driver.click("hra.twofa.options.questions")
        driver.waitForText("hra.auth.imageSelection.info")
        app.waitForIdle()
        clickables()[clickables().fetchSemanticsNodes().size - 3].performClick()
        app.onAllNodes(hasSetTextAction())[0].performTextInput("Rex")
        driver.click("hra.auth.submitbutton")
    }

    @Test
    fun aNewTransferFromCheckingToSavingsMovesTheMoney() {
        openTransfers()
        driver.click("transfers.navigation.new_transfer")
        driver.waitForText("transfers.local.from_account")
        clickables()[0].performClick()
        driver.waitForText("Everyday Checking")
        driver.click("Everyday Checking")
        app.waitForIdle()
        clickables()[2].performClick()
        driver.waitForText("Auto Loan")
        app.onAllNodes(hasText("Primary Savings"), useUnmergedTree = true).let { it[it.fetchSemanticsNodes().size - 1].performClick() }
        // The amount field takes cents: 2500 is $25.00.
        app.onAllNodes(hasSetTextAction())[0].performTextInput("2500")
        driver.click("transfers.local.continue")
        driver.waitForText("button.continue")
        driver.click("button.continue")
        driver.waitForText("button.submit")
        assertTrue(driver.has("$25.00"))
        tap("button.submit")
        app.waitUntil(15_000) { !driver.has("button.submit") }
        driver.tab(ResourceIds.summary_page)
        driver.waitForText("2,850.10")
        assertTrue(driver.has("1,545.35"))
    }

    @Test
    fun aScheduledTransferIsListedAndCanBeDeleted() {
        openTransfers()
        driver.click("transfers.navigation.scheduled_transfers")
        driver.waitForText("$75.00")
        assertTrue(driver.has("Jan 05, 2027"))
        driver.click("$75.00")
        driver.waitForText("mobile.transfers.scheduled.dialog.delete.b")
        tap("mobile.transfers.scheduled.dialog.delete.b")
        driver.waitForText("mobile.transfers.scheduled.dialog.delete.confirmation.y")
        tap("mobile.transfers.scheduled.dialog.delete.confirmation.y")
        driver.waitForText("mobile.transfers.manage-scheduled-transfers.no-transfers")
    }

    /** Clicks the button that holds [text] through its semantics action (it may lie below the window). */
    private fun tap(text: String) =
        app.onAllNodes(hasClickAction() and hasAnyDescendant(hasText(text)), useUnmergedTree = true).let { it[it.fetchSemanticsNodes().size - 1] }
            .performSemanticsAction(SemanticsActions.OnClick)

}
