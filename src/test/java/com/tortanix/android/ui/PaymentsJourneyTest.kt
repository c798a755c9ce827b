package com.tortanix.android.ui

import android.os.Bundle
import android.os.Parcel
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performScrollToNode
import app.di.ResourceIds
import com.tortanix.android.BankServerRule
import com.tortanix.android.MainActivity
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.tortanix.android.networking.stores.billpay.BillPayStore
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Bill pay (a payment to payee py-1, Power, from checking 0010) and the disclosures it and ACH early pay need agreed. */
@RunWith(RobolectricTestRunner::class)
class PaymentsJourneyTest {
    @get:Rule(order = 0)
    val bank = BankServerRule()

    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()

    private val driver = AppDriver(app)

    @Test
    fun aPaymentToThePowerCompany() {
        driver.openMore()
        openBillPay()
        agree()
        driver.click("mobile.billpay.menu.make-payment")
        driver.waitForText("Power")
        driver.click("Power")
        driver.waitForText("mobile.billpay.add-payment.submit")
        app.onNode(hasContentDescription("Dropdown menu"), useUnmergedTree = true).performClick()
        driver.waitForText("Everyday Checking")
        driver.click("Everyday Checking")
        // The amount field takes cents: 4250 is $42.50.
        app.onAllNodes(hasSetTextAction()).let { it[it.fetchSemanticsNodes().size - 1] }.performTextInput("4250")
        // The date picker's days outlast its saved state read back, as when the process is recreated while it is open.
        driver.click("mobile.billpay.payment-date.send-date")
        val pickers = { app.activity.supportFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>() }
        driver.waitFor { pickers().isNotEmpty() }
        app.runOnUiThread {
            val picker = pickers().single()
            val state = Parcel.obtain().run { writeBundle(Bundle().also(picker::onSaveInstanceState)); setDataPosition(0); readBundle(javaClass.classLoader)!! }
            val constraints = state.keySet().map { state.get(it) }.filterIsInstance<CalendarConstraints>().single()
            assertTrue(constraints.dateValidator.isValid(picker.selection as Long))
            picker.dismiss()
        }
        driver.tap("mobile.billpay.add-payment.submit")
        // Sent today, the payment is processed at once (history, not scheduled): checking drops by $42.50.
        driver.waitForText("mobile.billpay.scheduled-payments.no-data")
        driver.tab(ResourceIds.summary_page)
        driver.waitForText("2,832.60")
    }

    /** Agrees to the disclosure in the sheet, which closes once the bank has the agreement. */
    private fun agree() {
        driver.waitForText("mobile.disclosure.agree")
        driver.click("mobile.disclosure.agree")
        app.waitUntil(15_000) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            app.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.Dismiss)).fetchSemanticsNodes().isEmpty()
        }
    }

    private fun openBillPay() {
        driver.scrollTo("link.billpay")
        driver.click("link.billpay")
    }

    @Test
    fun billPaysDisclosureIsAgreedOnceAtTheBank() = with(driver) {
        openMore()
        openBillPay()
        agree()
        waitForText("mobile.billpay.menu.make-payment")
        // Agreeing asks the bank again, which has the agreement: the sheet doesn't come back.
        val login = KoinJavaComponent.get<BillPayStore>(BillPayStore::class.java).login
        app.waitUntil(15_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); login.cachedData?.needToAgreeToDisclosure == false }
        repeat(10) { Thread.sleep(50); ShadowLooper.idleMainLooper() } // the menu takes the answer on the main thread
        app.runOnUiThread { app.activity.onBackPressedDispatcher.onBackPressed() }
        waitForText("link.billpay")
        openBillPay()
        waitForText("mobile.billpay.menu.make-payment")
        runCatching { app.waitUntil(3_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); has("mobile.disclosure") } }
        assertFalse(has("mobile.disclosure"))
    }

    @Test
    fun achEarlyPayEnrolmentAgreesToItsDisclosure() = with(driver) {
        openMore()
        click("link.ach-early-pay")
        waitForText("ach-early-pay.enroll.get-started")
        // The page loads its disclosure under a loading overlay; a member taps once the overlay is gone.
        waitFor { app.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).fetchSemanticsNodes().isEmpty() }
        click("ach-early-pay.enroll.get-started")
        agree()
        // Agreed at the bank, then enrolled there.
        waitForText("ach-early-pay.unenroll.in-settings")
    }
}
