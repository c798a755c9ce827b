package com.tortanix.android.ui

import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import app.di.ResourceIds
import com.tortanix.android.BankServerRule
import com.tortanix.android.MainActivity
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs in the member's settings. */
@RunWith(RobolectricTestRunner::class)
class SettingsJourneyTest {
    @get:Rule(order = 0)
    val bank = BankServerRule()

    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()

    private val driver = AppDriver(app)

    private fun openSettings(line: String) = with(driver) {
        openMore()
        click("link.settings")
        waitForText(line)
        click(line)
    }

    // A list's + button: the one enabled clickable node with neither text nor description.
    private val addButton = hasClickAction() and isEnabled() and !SemanticsMatcher.keyIsDefined(SemanticsProperties.Text) and
        !SemanticsMatcher.keyIsDefined(SemanticsProperties.ContentDescription)

    private fun sheetCloses() = app.waitUntil(30_000) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        app.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.Dismiss)).fetchSemanticsNodes().isEmpty()
    }

    @Test
    fun aSubAccountsNewNicknameShowsOnTheSummary() = with(driver) {
        openSettings("settings.button.edit.suffix")
        waitForText("Everyday Checking")
        click("Everyday Checking")
        waitForText("mobile.settings.edit-suffix.button.save")
        app.onNode(hasSetTextAction()).performTextClearance()
        app.onNode(hasSetTextAction()).performTextInput("Bills")
        click("mobile.settings.edit-suffix.button.save")
        sheetCloses() // when the bank has taken the new nickname
        tab(ResourceIds.summary_page)
        waitForText("Bills")
    }

    @Test
    fun aDeviceIsListedAndCanBeRemoved() = with(driver) {
        openSettings("link.deviceManagement")
        waitForText("Ann's phone")
        click("Ann's phone")
        waitForText("mobile.settings.devices.remove.confirm")
        click("mobile.settings.devices.remove.confirm")
        waitForText("mobile.settings.devices.removed") // the bank's list, fetched again
    }

    @Test
    fun submittingRegEShowsTheSuccessDialog() = with(driver) {
        openSettings("DorriLor Settings")
        waitForText("button.submit")
        click("button.submit")
        waitForText("success_disclosure.caption")
        // Every checking share now has its choice: opened again, the page says there is none left to make.
        click("OK")
        app.runOnUiThread { app.activity.onBackPressedDispatcher.onBackPressed() }
        waitForText("DorriLor Settings")
        click("DorriLor Settings")
        waitForText("settings.dorriLor.subaccounts.empty")
    }

    @Test
    fun anEStatementsAddressIsAddedWithTheMailedCode() = with(driver) {
        logIn("bob", "tortanix2")
        // The bank's disclosure (a view screen) comes before the post-login steps.
        app.waitUntil(15_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); app.activity.findViewById<View>(ResourceIds.agreeButton)?.isShown == true }
        app.runOnUiThread { app.activity.findViewById<View>(ResourceIds.agreeButton)!!.performClick() }
        waitForText("postLogin.emailStatementSignUp.infoDismissButton")
        click("postLogin.emailStatementSignUp.infoDismissButton")
        app.onNode(addButton).performClick()
        waitForText("postLogin.emailStatementSignUp.new.button.confirm")
        app.onNode(hasSetTextAction()).performTextInput("bob.statements@example.com")
        click("postLogin.emailStatementSignUp.new.button.confirm")
        waitForText("postLogin.emailStatementSignUp.verify.button.confirm")
        val code = Regex("\\d{6}").find(bank.server.mailbox("bob.statements@example.com"))!!.value
        app.onNode(hasSetTextAction()).performTextInput(code)
        click("postLogin.emailStatementSignUp.verify.button.confirm")
        waitForText("Savings") // the bank took the address and code, and the log-in went on to the summary
    }

    @Test
    fun anAddressAddedInManageEmailsShowsInTheList() = with(driver) {
        openSettings("settings.button.edit.email")
        waitForText("ann@example.com")
        app.onNode(addButton).performClick()
        waitForText("mobile.email.detail.button.next")
        app.onAllNodes(hasSetTextAction())[0].performTextInput("ann.new@example.com")
        // The Statements switch is the one beside its label.
        val row = app.onNode(hasText(label("email.flags.statements")), useUnmergedTree = true).fetchSemanticsNode().boundsInRoot
        val switches = app.onAllNodes(isToggleable())
        switches[switches.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.center.y in row.top..row.bottom }].performClick()
        click("mobile.email.detail.button.next")
        waitForText("mobile.email.detail.button.save")
        // The statements disclosure named on the verification page opens in its sheet.
        tap("email.flags.statements")
        waitFor { runCatching { app.onNode(hasText(label("mobile.disclosure.neutral"))).assertIsDisplayed() }.isSuccess }
        click("mobile.disclosure.neutral")
        val code = Regex("\\d{6}").find(bank.server.mailbox("ann.new@example.com"))!!.value
        app.onNode(hasSetTextAction()).performTextInput(code)
        click("mobile.email.detail.button.save")
        // Statements now go by e-mail instead of on paper, which the app says before the dialog closes.
        waitForText("settings.email.save.PAPER.ELECTRONIC")
        click("Ok")
        app.waitUntil(15_000) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            !has("mobile.email.detail.button.save") && has("ann.new@example.com") // in the list, the dialog closed
        }
    }

    @Test
    fun aRightTotpCodeEnablesTheKeyAndTheScreenGoesBack() = with(driver) {
        openSettings("settings.link.high_risk_update")
        waitForText(label("mobile.settings.totp.text"))
        tap(label("mobile.settings.totp.text")) // the switch, under a header of the same words
        waitForText(label("settings.totp.add.title"))
        val secret = app.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }.first { it.matches(Regex("[A-Z2-7]{4}( [A-Z2-7]{4})+")) }
        val totp = Class.forName("com.tortanix.stub.Security").getDeclaredMethod("totp", String::class.java, Long::class.javaPrimitiveType).apply { isAccessible = true }
        app.onNode(hasSetTextAction()).performTextInput(totp.invoke(null, secret.replace(" ", ""), System.currentTimeMillis() / 30_000) as String)
        click(label("button.confirm"))
        waitFor { !has(label("settings.totp.add.title")) && has(label("mobile.settings.totp.text")) } // back once the bank enabled the key
    }

    @Test
    fun theCreditScoreHandOffShowsTheThirdPartyWarning() = with(driver) {
        openMore()
        click("singlesignon.savvy_money.title")
        app.waitUntil(15_000) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            val dialog = ShadowDialog.getLatestDialog()
            dialog != null && dialog.isShowing && driver.views(dialog.window!!.decorView).any { it is TextView && it.text.toString() == driver.label("link.third.party.warning.title") }
        }
    }
}
