package com.tortanix.android.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.onNodeWithContentDescription
import app.di.ResourceIds
import com.tortanix.android.BankServerRule
import com.tortanix.android.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Money movement and external accounts from the Transfers tab, behind ann's TRANSFERS step-up challenge. */
@RunWith(RobolectricTestRunner::class)
class TransfersJourneyTest {
    @get:Rule(order = 0)
    val bank = BankServerRule()

    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()

    private val driver = AppDriver(app)

    @Test
    fun aNewTransferFromCheckingToSavingsMovesTheMoney() {
        driver.newTransferFromChecking()
        driver.waitForText("Auto Loan")
        app.onAllNodes(hasText("Primary Savings"), useUnmergedTree = true).let { it[it.fetchSemanticsNodes().size - 1].performClick() }
        // The amount field takes cents: 2500 is $25.00.
        app.onAllNodes(hasSetTextAction())[0].performTextInput("2500")
        driver.click("transfers.local.continue")
        driver.waitForText("button.continue")
        driver.click("button.continue")
        driver.waitForText("button.submit")
        assertTrue(driver.has("$25.00"))
        driver.tap("button.submit")
        driver.waitForText("transfers.success.modal.button.summary.redirect")
        driver.tab(ResourceIds.summary_page)
        driver.waitForText("2,850.10")
        assertTrue(driver.has("1,545.35"))
    }

    @Test
    fun theFromAccountCanBeChangedAfterASavingsToAccountIsPicked() {
        driver.newTransferFromChecking()
        driver.waitForText("Auto Loan")
        app.onAllNodes(hasText("Primary Savings"), useUnmergedTree = true).let { it[it.fetchSemanticsNodes().size - 1].performClick() }
        app.waitForIdle()
        // A savings account offers no loan payment options; picking the from account again keeps the form.
        app.onAllNodes(hasClickAction() and hasAnyDescendant(hasText("Everyday Checking")), useUnmergedTree = true)[0]
            .performSemanticsAction(SemanticsActions.OnClick)
        driver.waitFor { app.onAllNodes(hasText("Everyday Checking"), useUnmergedTree = true).fetchSemanticsNodes().size > 1 }
        app.onAllNodes(hasText("Everyday Checking"), useUnmergedTree = true).let { it[it.fetchSemanticsNodes().size - 1].performClick() }
        app.waitForIdle()
        assertTrue(driver.has("transfers.local.continue"))
        assertTrue(driver.has("Primary Savings"))
    }

    @Test
    fun aScheduledTransferIsListedAndCanBeDeleted() {
        driver.openTransfers()
        driver.click("transfers.navigation.scheduled_transfers")
        driver.waitForText("$75.00")
        assertTrue(driver.has("Jan 05, 2027"))
        driver.click("$75.00")
        driver.waitForText("mobile.transfers.scheduled.dialog.delete.b")
        driver.tap("mobile.transfers.scheduled.dialog.delete.b")
        driver.waitForText("mobile.transfers.scheduled.dialog.delete.confirmation.y")
        driver.tap("mobile.transfers.scheduled.dialog.delete.confirmation.y")
        driver.waitForText("mobile.transfers.manage-scheduled-transfers.no-transfers")
    }

    @Test
    fun aTransferToAnotherMemberGoesThroughOnceTheLastNameIsCorrected() {
        driver.newTransferFromChecking()
        // The "other" entry is the picker's last, under a group title that reads as it does: swipe the picker to its
        // end; tap takes the clickable entry.
        app.onNode(hasScrollToNodeAction() and hasAnyDescendant(hasText("Auto Loan"))).performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 2000f) }
        driver.tap("transfers.new_transfer.label.other")
        driver.waitForText("transfers.local.other_account.number")
        field("transfers.local.other_account.number").performTextInput("200501")
        field("transfers.local.other_account.sub_account").performTextInput("0000")
        field("transfers.local.other_account.last_name").performTextInput("Smith")
        field("transfers.local.payment_options.custom_amount").performTextInput("2500")
        review()
        driver.waitForText("The last name does not match")
        driver.tap("button.ok")
        repeat(2) { app.runOnUiThread { app.activity.onBackPressedDispatcher.onBackPressed() }; app.waitForIdle() }
        driver.waitForText("transfers.local.other_account.last_name")
        field("transfers.local.other_account.last_name").performTextReplacement("Diaz")
        review()
        driver.waitForText("transfers.success.modal.button.summary.redirect")
        assertFalse(driver.has("The last name does not match"))
        driver.tab(ResourceIds.summary_page)
        driver.waitForText("2,850.10")
    }

    @Test
    fun anExternalAccountIsAddedAndVerifiedWithItsMicroDeposits() {
        driver.openTransfers()
        driver.click("transfers.navigation.external_accounts")
        driver.answerStepUp()
        driver.waitForText("Other bank checking")
        app.onNodeWithContentDescription(driver.label("transfers.mobile.external-account.content-description.add-button")).performClick()
        // The ACH disclosure opens over the form first.
        app.waitUntil(15_000) { driver.has("mobile.disclosure.agree") || driver.has("mobile.disclosure.neutral") }
        driver.tap(if (driver.has("mobile.disclosure.agree")) "mobile.disclosure.agree" else "mobile.disclosure.neutral")
        field("externalAccounts.account_new.form.routing").performTextInput("011000015")
        field("externalAccounts.account_new.form.account").performTextInput("123456789")
        field("externalAccounts.account_new.form.confirm").performTextInput("123456789")
        field("externalAccounts.account_new.form.description").performTextInput("Brokerage cash")
        driver.tap("externalAccounts.account_new.submit")
        driver.waitForText("externalAccounts.add.account.notify.ok")
        driver.tap("externalAccounts.add.account.notify.ok")
        driver.waitForText("Brokerage cash")
        driver.click("Brokerage cash")
        driver.waitForText("externalAccounts.account_verify.amount1")
        // The two deposits show on the other bank's statement.
        val (first, second) = Regex("\\d+\\.\\d\\d").findAll(bank.server.mailbox("123456789")!!).map { it.value }.toList()
        field("externalAccounts.account_verify.amount1").performTextInput(first)
        field("externalAccounts.account_verify.amount2").performTextInput(second)
        driver.tap("externalAccounts.account_verify.verify")
        app.waitUntil(15_000) { !driver.has("externalAccounts.account_verify.verify") }
        driver.click("Brokerage cash")
        driver.waitForText("externalAccounts.account.delete")
        assertFalse(driver.has("externalAccounts.account_verify.amount1"))
    }

    /** The text field labelled [label]. */
    private fun field(label: String) = app.onNode(hasSetTextAction() and hasText(driver.label(label)))

    /** From the filled form through the details step to the review, then submits. */
    private fun review() {
        driver.click("transfers.local.continue")
        driver.waitForText("button.continue")
        driver.click("button.continue")
        driver.waitForText("button.submit")
        driver.tap("button.submit")
    }

}
