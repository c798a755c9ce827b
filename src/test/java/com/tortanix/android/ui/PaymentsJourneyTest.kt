package com.tortanix.android.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performScrollToNode
import app.di.ResourceIds
import com.tortanix.android.BankServerRule
import com.tortanix.android.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 33: a bill payment to payee py-1 (Power) from checking 0010, from the More menu. */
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
        app.onAllNodes(hasScrollAction(), useUnmergedTree = true)[0].performScrollToNode(hasText("link.billpay"))
        driver.click("link.billpay")
        driver.waitForText("mobile.disclosure.neutral")
        driver.click("mobile.disclosure.neutral")
        driver.click("mobile.billpay.menu.make-payment")
        driver.waitForText("Power")
        driver.click("Power")
        driver.waitForText("mobile.billpay.add-payment.submit")
        app.onNode(hasContentDescription("Dropdown menu"), useUnmergedTree = true).performClick()
        driver.waitForText("Everyday Checking")
        driver.click("Everyday Checking")
        // The amount field takes cents: 4250 is $42.50.
        app.onAllNodes(hasSetTextAction()).let { it[it.fetchSemanticsNodes().size - 1] }.performTextInput("4250")
        app.onAllNodes(hasClickAction() and hasAnyDescendant(hasText("mobile.billpay.add-payment.submit")), useUnmergedTree = true)
            .let { it[it.fetchSemanticsNodes().size - 1] }.performSemanticsAction(SemanticsActions.OnClick)
        // Sent today, the payment is processed at once (history, not scheduled): checking drops by $42.50.
        driver.waitForText("mobile.billpay.scheduled-payments")
        driver.tab(ResourceIds.summary_page)
        driver.waitForText("2,832.60")
    }
}
