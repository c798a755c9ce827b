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

/** Statements, disclosures and the About page, from the More menu. */
@RunWith(RobolectricTestRunner::class)
class ServicesJourneyTest {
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
    fun theDocumentsPageListsTheStatementsAndTaxForms() {
        openMenuItem("link.statements")
        driver.waitForText("November 1, 2026")
        assertTrue(driver.has("October 1, 2026"))
        assertTrue(driver.has("December 31, 2025"))
    }

    @Test
    fun theDisclosuresPageListsTheBanksDisclosures() {
        openMenuItem("link.availableDisclosures")
        driver.waitForText("available.disclosure.UNIVERSAL.title")
        assertTrue(driver.has("available.disclosure.ACH.title"))
    }

    @Test
    fun theAboutPageShowsTheInstitution() {
        openMenuItem("mobile.menu.about-us")
        driver.waitForText("1 Harbour Street, Springfield")
        assertTrue(driver.has("555-0100"))
        assertTrue(driver.has("123456780"))
    }
}
