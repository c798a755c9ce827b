package com.tortanix.android.ui

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.di.ResourceIds
import com.tortanix.android.BankServerRule
import com.tortanix.android.MainActivity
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

    /** Opens the Transfers tab and answers the step-up: security image img-2 (second of four) and "Rex". */
    private fun openTransfers() {
        driver.logInToSummary()
        driver.tab(ResourceIds.nav_graph_transfers)
        driver.waitForText("hra.twofa.options.questions")
        driver.click("hra.twofa.options.questions")
        driver.waitForText("hra.auth.imageSelection.info")
        app.waitForIdle()
        clickables()[clickables().fetchSemanticsNodes().size - 3].performClick()
        app.onAllNodes(hasSetTextAction())[0].performTextInput("Rex")
        driver.click("hra.auth.submitbutton")
        driver.waitForText("transfers.navigation.new_transfer")
    }

    @Test
    fun theStepUpLeadsToTheTransfersMenuAndTheNewTransferForm() {
        openTransfers()
        driver.click("transfers.navigation.new_transfer")
        driver.waitForText("transfers.local.from_account")
        driver.waitForText("transfers.local.to_account")
        driver.waitForText("transfers.local.continue")
    }
}
