package com.tortanix.android.ui

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isNotSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import app.di.ResourceIds
import coil.disk.DiskCache
import com.tortanix.android.BankServerRule
import com.tortanix.android.MainActivity
import com.tortanix.android.networking.MMSession
import com.tortanix.android.networking.stores.login.LoginAPI
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Deposit details and check images, security info, remote cards, deleting the profile, a loan payment, logging out. */
@RunWith(RobolectricTestRunner::class)
class MemberServicesJourneyTest {
    @get:Rule(order = 0)
    val bank = BankServerRule()

    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()

    private val driver = AppDriver(app)

    private val session get() = KoinJavaComponent.get<MMSession>(MMSession::class.java)

    private fun idle(millis: Long = 3_000) = repeat((millis / 100).toInt()) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }

    /** The login page: its user name and password fields. */
    private fun onLoginPage() = app.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size >= 2

    /** Presses the positive button of the platform alert on screen. */
    private fun confirmAlert() {
        driver.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        app.runOnUiThread { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
    }

    private fun openSettings(line: String) = with(driver) {
        openMore()
        click("link.settings")
        waitForText(line)
        click(line)
    }

    /** Everyday Checking's history, its pending items first. */
    private fun openCheckingHistory() = with(driver) {
        logInToSummary()
        click("Everyday Checking")
        waitForText("State Tax Refund")
    }

    @Test
    fun aDepositsDetailOpensFromHistory() = with(driver) {
        openCheckingHistory()
        click("Branch deposit")
        // $250.00 and $150.00 in checks, $50.00 in cash.
        waitForText("$400.00")
        assertTrue(has("$250.00"))
        assertTrue(has("$150.00"))
        assertTrue(has("$50.00"))
    }

    @Test
    fun aChecksImageOpensInTheImageView() = with(driver) {
        openCheckingHistory()
        click("Check 1042")
        waitForText("View Check")
        click("View Check")
        driver.waitFor { app.onAllNodes(hasContentDescription("Deposited Check"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        // The image came from the bank: the app keeps it under the record's checkImageURL.
        val cache = KoinJavaComponent.get<DiskCache>(DiskCache::class.java)
        driver.waitFor { cache.openSnapshot("/history/check/image/0010/1042")?.also { it.close() } != null }
    }

    @Test
    fun settingsSecurityInfoOpensItsPage() = with(driver) {
        openSettings("settings.link.high_risk_update")
        waitForText("hra.enroll.image.title")
        // The captcha preview is asked for a second after the page opens; an error would replace the page.
        idle()
        assertTrue(has("hra.enroll.image.title"))
    }

    /** Picks a status for the first card and confirms it; the app says when the bank has taken it. */
    private fun setFirstCard(status: String) {
        // An editable card's row ends in a chevron.
        val rows = { app.onAllNodes(hasClickAction() and hasAnyDescendant(hasContentDescription("angle right")), useUnmergedTree = true) }
        driver.waitFor { !driver.has("link.remotecards") && app.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty() && rows().fetchSemanticsNodes().size >= 2 }
        rows()[0].performSemanticsAction(SemanticsActions.OnClick)
        // The picker follows the card: the status is offered once the list holds the bank's last answer.
        val item = hasClickAction() and isNotSelected() and hasAnyDescendant(hasText(driver.label("mobile.remote-control-cards.status.$status"))) and hasAnyAncestor(isDialog())
        driver.waitFor { app.onAllNodes(item, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        app.onAllNodes(item, useUnmergedTree = true)[0].performSemanticsAction(SemanticsActions.OnClick)
        ShadowToast.reset()
        confirmAlert()
        driver.waitFor { ShadowToast.getTextOfLatestToast() == driver.label("remote_cards.notify.cards.updating.success.content") }
    }

    @Test
    fun aRemoteCardTurnedOffIsTurnedOnAgain() = with(driver) {
        openMore()
        driver.scrollTo("link.remotecards")
        click("link.remotecards")
        setFirstCard("DISABLED")
        setFirstCard("ACTIVE")
        assertFalse(has("remote.cards.cannot.edit.title"))
    }

    @Test
    fun deletingTheProfileReturnsToTheLoginPageForGood() = with(driver) {
        openSettings("deleteProfile.prompt.title")
        confirmAlert()
        driver.waitFor { !session.loggedIn && onLoginPage() }
        confirmAlert() // the notice that the profile is deleted
        logIn("ann", "tortanix1")
        driver.waitFor { app.onAllNodes(isDialog()).fetchSemanticsNodes().isNotEmpty() }
        assertFalse(session.loggedIn)
        assertFalse(has("Primary Savings"))
    }

    @Test
    fun aPaymentToTheAutoLoanLowersItsBalance() {
        driver.newTransferFromChecking()
        driver.waitForText("Auto Loan")
        app.onAllNodes(hasText("Auto Loan"), useUnmergedTree = true).let { it[it.fetchSemanticsNodes().size - 1].performClick() }
        // The amount field takes cents: 2500 is $25.00.
        app.onAllNodes(hasSetTextAction())[0].performTextInput("2500")
        driver.click("transfers.local.continue")
        driver.waitForText("button.continue")
        driver.click("button.continue")
        driver.waitForText("button.submit")
        driver.tap("button.submit")
        // Leaving before the bank has answered would cancel the transfer: wait for its success page.
        driver.waitForText("transfers.success.modal.button.summary.redirect")
        driver.tab(ResourceIds.summary_page)
        driver.waitForText("Primary Savings")
        // $12,450.00 owed before the payment.
        assertEquals(setOf("$12,425.00"), driver.scan("$12,425.00"))
    }

    @Test
    fun loggingOutAfterTheBankEndedTheSessionLogsOutOnce() {
        driver.openMore()
        idle(1_000)
        val logouts = AtomicInteger()
        val watcher = CoroutineScope(Dispatchers.Default).launch { session.logoutEventBus.collect { logouts.incrementAndGet() } }
        // The bank ends the session on its side; the app still holds it.
        runBlocking { KoinJavaComponent.get<LoginAPI>(LoginAPI::class.java).logout() }
        app.onNodeWithText(driver.label("mobile.menu.logout"), useUnmergedTree = true).performClick()
        driver.waitFor { onLoginPage() }
        idle()
        watcher.cancel()
        assertEquals(1, logouts.get())
    }
}
