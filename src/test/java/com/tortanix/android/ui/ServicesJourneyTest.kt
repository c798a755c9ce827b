/*
 * Exercises pages reached from the More menu, each test starting the app against the bank served
 * by the rule at order 0. Every test goes through openMenuItem, which opens More, scrolls to the
 * entry and clicks it. openAppInfo builds on the About page and waits for App info to load. Tests
 * wait for one loaded text before checking the others.
 */
package com.tortanix.android.ui

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performScrollToNode
import com.tortanix.android.BankServerRule
import com.tortanix.android.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Statements, disclosures and the About page, from the More menu. */
@RunWith(RobolectricTestRunner::class)
class ServicesJourneyTest {
    /**
     * Order 0 makes this the outer rule: it is set up before the activity rule below launches
     * MainActivity, and torn down after it.
     */
    @get:Rule(order = 0)
    val bank = BankServerRule()

    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()

    private val driver = AppDriver(app)

    private fun openMenuItem(item: String) {
        driver.openMore()
        // Scrolling first lets the click reach entries lying below the menu's first screen.
        driver.scrollTo(item)
        driver.click(item)
    }

    @Test
    fun theDocumentsPageListsTheStatementsAndTaxForms() {
        openMenuItem("link.statements")
        // Waiting for one statement date shows the list has loaded, so the has checks after it see
        // the full page.
        driver.waitForText("November 1, 2026")
        assertTrue(driver.has("October 1, 2026"))
        assertTrue(driver.has("December 31, 2025"))
    }

    @Test
    fun theDisclosuresPageListsTheBanksDisclosures() {
        openMenuItem("link.availableDisclosures")
        driver.waitForText("available.disclosure.UNIVERSAL.title")
        assertTrue("available.disclosure.ACH.title" in driver.scan("available.disclosure.ACH.title"))
    }

    @Test
    fun theAboutPageShowsTheInstitution() {
        openMenuItem("mobile.menu.about-us")
        driver.waitForText("1 Harbour Street, Springfield")
        // The result is compared as a set, so the test fails if either figure is missing.
        assertEquals(setOf("555-0100", "123456780"), driver.scan("555-0100", "123456780"))
    }

    private fun openAppInfo() {
        openMenuItem("mobile.menu.about-us")
        driver.waitForText("1 Harbour Street, Springfield")
        // Below the institution's rows: its images (NCUA, equal housing), then App info.
        driver.click("mobile.about-us.app-info")
        // The version-code row shows App info has opened before callers tap its rows.
        driver.waitForText("mobile.app-info.version.code")
    }

    @Test
    fun appInfoListsTheOpenSourceLibraries() {
        openAppInfo()
        driver.click("mobile.app-info.open-source")
        driver.waitForText("AboutLibraries Core Library")
        assertTrue(driver.has("Accompanist Permissions"))
    }

    @Test
    fun theUnlockTapsOnAppInfoOpenTheDeveloperOptions() {
        openAppInfo()
        // Checking the entry is absent first proves the taps below bring it in, rather than the
        // page showing it on opening.
        assertFalse(driver.has("mobile.app-info.dev-options"))
        // Two taps on the version name, six on the version code, two more on the name.
        repeat(2) { driver.click("mobile.app-info.version.name") }
        repeat(6) { driver.click("mobile.app-info.version.code") }
        repeat(2) { driver.click("mobile.app-info.version.name") }
        driver.waitForText("mobile.app-info.dev-options")
        driver.click("mobile.app-info.dev-options")
        driver.waitForText("mobile.dev-options.subconfig")
        assertTrue(driver.has("mobile.dev-options.demo"))
    }
}
