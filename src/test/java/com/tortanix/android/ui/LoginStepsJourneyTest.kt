package com.tortanix.android.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.tortanix.android.BankServerRule
import com.tortanix.android.MainActivity
import java.util.concurrent.TimeUnit
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Each step of the log-in process, from the login page through the step to the summary. */
@RunWith(RobolectricTestRunner::class)
class LoginStepsJourneyTest {
    @get:Rule(order = 0)
    val bank = BankServerRule()

    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()

    private val driver = AppDriver(app)

    /** Types into the last fields on screen, in order. */
    private fun typeIntoLastFields(vararg texts: String) {
        val fields = app.onAllNodes(hasSetTextAction())
        val first = fields.fetchSemanticsNodes().size - texts.size
        texts.forEachIndexed { i, text -> fields[first + i].performTextInput(text) }
    }


    /** Clicks the shown view (a button of a view-based screen or of an alert) whose text is [text]. */
    private fun clickView(text: String) {
        var target: View? = null
        app.waitUntil(15_000) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            val roots = listOfNotNull(app.activity.window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)
            target = roots.flatMap(driver::views).firstOrNull { it is TextView && it.isShown && it.text.toString() == driver.label(text) }
            target != null
        }
        app.runOnUiThread { target!!.performClick() }
    }

    @Test
    fun aForcedPasswordChangeLeadsToTheSummary() {
        driver.logIn("paula", "tortanix4")
        driver.waitForText("loginprocess.changepassword.submit")
        // Too short first: the bank's refusal is shown, the screen stays; the typed rest then passes.
        typeIntoLastFields("Harbour", "Harbour")
        driver.click("loginprocess.changepassword.submit")
        driver.waitForToast("The password is too short (2)")
        typeIntoLastFields("2026", "2026")
        driver.click("loginprocess.changepassword.submit")
        clickView("button.dismiss")
        driver.waitForText("410.00")
    }

    @Test
    fun aForcedUsernameChangeLeadsToTheSummary() {
        driver.logIn("uma", "tortanix5")
        driver.waitForText("loginprocess.changeusername.button")
        typeIntoLastFields("umahale", "umahale")
        driver.click("loginprocess.changeusername.button")
        clickView("button.dismiss")
        driver.waitForText("520.00")
    }

    @Test
    fun theSecurityImageAndQuestionEnrolmentLeadsToTheSummary() {
        driver.logIn("enzo", "tortanix6")
        driver.waitForText("hra.enroll.image.info")
        app.waitForIdle()
        // The image sheet opens first: its four images are the last clickables on screen.
        driver.clickables()[driver.clickables().fetchSemanticsNodes().size - 4].performClick()
        typeIntoLastFields("Favourite colour?", "Teal", "Teal")
        // Submit waits for the bank's captcha preview.
        app.waitUntil(15_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); app.onAllNodes(hasText(driver.label("hra.enroll.submitbutton")) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        driver.click("hra.enroll.submitbutton")
        driver.waitForText("630.00")
    }

    @Test
    fun theSecurityChallengeOfANewDeviceLeadsToTheSummary() {
        driver.logIn("chloe", "tortanix7")
        // A wrong answer first: the bank's refusal is shown; the right answer then passes.
        driver.answerStepUp("Max")
        driver.waitForToast("The answer is wrong")
        app.onAllNodes(hasSetTextAction())[0].performTextReplacement("Rex")
        driver.click("hra.auth.submitbutton")
        driver.waitForText("740.00")
    }

    @Test
    fun theDisclosureIsAgreedAndTheNextStepFollows() {
        driver.logIn("bob", "tortanix2")
        clickView("Agree")
        // Bob's next step: the e-statements sign-up.
        driver.waitForText("postLogin.emailStatementSignUp.signUpTitle")
    }

    @Test
    fun theEmailReviewConfirmsTheAddressesAndLeadsToTheSummary() {
        driver.logIn("ellen", "tortanix8")
        driver.waitForText("mobile.post-login.email-verification.valid")
        driver.waitForText("ellen@example.com")
        driver.click("mobile.post-login.email-verification.valid")
        driver.waitForText("850.00")
    }

    @Test
    fun theOverdraftChoiceIsSubmittedAndLeadsToTheSummary() {
        driver.logIn("regina", "tortanix9")
        driver.waitForText("dorriLor.checkbox.header")
        driver.click("button.submit")
        driver.waitForText("960.00")
    }

    @Test
    fun theEStatementsSignUpOfAnAddressLeadsToTheSummary() {
        driver.logIn("stella", "tortanix10")
        driver.waitForText("postLogin.emailStatementSignUp.infoDismissButton")
        driver.click("postLogin.emailStatementSignUp.infoDismissButton")
        driver.click("stella@example.com")
        // Without a required agreement the sheet's agree button carries the neutral label.
        driver.waitForText("mobile.disclosure.neutral")
        driver.click("mobile.disclosure.neutral")
        driver.waitForText("postLogin.emailStatementSignUp.confirmButton")
        driver.click("postLogin.emailStatementSignUp.confirmButton")
        driver.waitForText("1,070.00")
    }
}
