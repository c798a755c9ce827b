package com.tortanix.android.ui

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import app.di.ResourceIds
import coil.imageLoader
import com.tortanix.android.BankServerRule
import com.tortanix.android.MainActivity
import com.tortanix.android.standin.StandInCamera
import com.tortanix.android.standin.StandInDisplayContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Remote deposit from the Deposits tab: the cheque photographed, the form, verification and submit; the history. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInDisplayContext::class])
class DepositJourneyTest {
    @get:Rule(order = 0)
    val bank = BankServerRule()

    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()

    private val driver = AppDriver(app)

    private fun idle() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

    private fun <T : View> shown(id: Int): T? = app.activity.findViewById<T>(id)?.takeIf { it.isShown }

    private fun <T : View> waitFor(id: Int): T {
        app.waitUntil(15_000) { idle(); shown<T>(id) != null }
        return shown(id)!!
    }

    private fun clickRow(text: String) {
        val row = { driver.views(app.activity.window.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == text } }
        app.waitUntil(15_000) { idle(); row() != null }
        var view: View = row()!!
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    private fun clickDialogButton(which: Int) {
        app.waitUntil(15_000) { idle(); (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        idle()
    }

    /** Taps a cheque slot and plays the camera activity it starts with a plain picture, as the member confirms it. */
    private fun photograph(slot: Int) {
        waitFor<View>(slot).performClick()
        idle()
        val intent = shadowOf(app.activity).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val camera: Activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        StandInCamera.takePicture(camera.findViewById(ResourceIds.camera)!!)
        app.waitUntil(15_000) { idle(); camera.findViewById<View>(ResourceIds.confirmButton)!!.visibility == View.VISIBLE }
        camera.findViewById<View>(ResourceIds.confirmButton)!!.performClick()
        assertTrue(camera.isFinishing)
    }

    /** From the Deposits tab: both sides photographed and pre-processed, the form's account chosen. */
    private fun depositToForm() {
        shadowOf(app.activity.application).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(app.activity.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        driver.logInToSummary()
        driver.tab(ResourceIds.nav_graph_deposits)
        tapDeposit()
        // The first visit shows the bank's instructions.
        clickRow("Okay")
        photographToForm()
    }

    /** Taps the menu's deposit button once the camera permission has enabled it. */
    private fun tapDeposit() {
        val deposit = driver.label("mobile.rdc.menu.deposit").uppercase()
        driver.waitFor { app.onAllNodes(hasText(deposit) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        driver.click(deposit)
    }

    private fun photographToForm() {
        photograph(ResourceIds.checkFrontLayout)
        photograph(ResourceIds.checkBackLayout)
        waitFor<View>(ResourceIds.nextButton).performClick()
        waitFor<View>(ResourceIds.verifyImageButton).performClick()
        waitFor<View>(ResourceIds.suffixPicker).performClick()
        clickRow("0010 - Everyday Checking")
    }

    private fun enterAmount(amount: String) {
        waitFor<EditText>(ResourceIds.amountText).setText(amount)
        waitFor<View>(ResourceIds.formContinueButton).performClick()
        idle()
    }

    /** Enters the amount and submits the deposit, up to the page that says it is in. */
    private fun submit(amount: String) {
        enterAmount(amount)
        // The bank reads no amount from the picture: the member continues past the warning.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        waitFor<View>(ResourceIds.rdcVerificationDepositButton).performClick()
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
    }

    @Test
    fun aDepositIsCreditedWithThePartAboveTheNextDayAmountHeld() {
        depositToForm()
        submit("300.00")
        assertEquals("75.00", waitFor<TextView>(ResourceIds.amountHeld).text.toString())
        assertEquals("300.00", waitFor<TextView>(ResourceIds.amountEntered).text.toString())
        // Each amount stands beside its label, and the OK button has its word.
        for (amount in listOf(ResourceIds.amountEntered, ResourceIds.amountHeld)) {
            val value = waitFor<TextView>(amount)
            val label = driver.views(value.parent as View).filterIsInstance<TextView>().single { it !== value }
            assertTrue(label.isShown && label.text.isNotBlank() && label.right <= value.left)
        }
        assertTrue(waitFor<TextView>(ResourceIds.okayButton).text.isNotBlank())
    }

    @Test
    fun aDepositNearTheDailyLimitStartsOnceTheWarningIsConfirmed() {
        depositToForm()
        submit("4975.00")
        waitFor<View>(ResourceIds.okayButton).performClick()
        // A deposit clears the store, so each new one shows the instructions again.
        tapDeposit()
        clickRow("Okay")
        photographToForm()
        submit("4975.00")
        waitFor<View>(ResourceIds.okayButton).performClick()
        // $50.00 of the day's $10,000.00 is left: the menu warns of it, and OK goes on to the deposit.
        tapDeposit()
        driver.waitForText("You can deposit $50.00 more today.")
        driver.click("button.ok")
        clickRow("Okay")
        waitFor<View>(ResourceIds.checkFrontLayout)
    }

    @Test
    fun aCheckOverThePerCheckLimitIsRefused() {
        depositToForm()
        enterAmount("6000.00")
        val message = ShadowToast.getTextOfLatestToast()
        assertTrue(message, message.contains("5,000.00"))
        repeat(10) { idle() }
        assertTrue(shown<View>(ResourceIds.rdcVerificationDepositButton) == null)
    }

    @Test
    fun reviewOpensTheHistoryAndADepositsDetailWithItsImage() {
        driver.logInToSummary()
        driver.tab(ResourceIds.nav_graph_deposits)
        driver.waitForText(driver.label("mobile.rdc.menu.review").uppercase())
        driver.click(driver.label("mobile.rdc.menu.review").uppercase())
        driver.waitForText("$150.00")
        driver.click("$150.00")
        driver.waitForText("2231")
        // The check's picture comes from the bank and is decoded into the image loader's cache.
        val cached = { app.activity.imageLoader.memoryCache?.keys.orEmpty().any { it.key == "100234-0010-rdc-ann-1" } }
        app.waitUntil(15_000) { idle(); cached() }
        driver.click("2231")
        app.waitUntil(15_000) { idle(); app.onAllNodesWithContentDescription("Deposited Check").fetchSemanticsNodes().isNotEmpty() }
    }
}
