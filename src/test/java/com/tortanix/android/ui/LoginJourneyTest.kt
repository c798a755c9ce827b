package com.tortanix.android.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.tortanix.android.BankServerRule
import com.tortanix.android.MainActivity
import com.tortanix.android.networking.MMSession
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import org.junit.Assert.assertEquals
import org.koin.java.KoinJavaComponent
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app from MainActivity against the stand-in bank server. */
@RunWith(RobolectricTestRunner::class)
class LoginJourneyTest {
    @get:Rule(order = 0)
    val bank = BankServerRule()

    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()

    private val driver = AppDriver(app)

    private fun logIn(username: String, password: String) = driver.logIn(username, password)

    private fun waitForText(text: String) = driver.waitForText(text)

    @Test
    fun startsOnTheLoginScreenWithItsFields() {
        waitForText(driver.label("mobile.login.username.placeholder"))
        app.onNodeWithText(driver.label("mobile.login.password.placeholder")).assertExists()
        app.onNodeWithText(driver.label("mobile.login.remember-username")).assertExists()
        app.onNodeWithText(driver.label("mobile.login.login")).assertExists()
    }

    @Test
    fun logsInToTheSummary() {
        logIn("ann", "tortanix1")
        waitForText("Primary Savings")
        app.onNodeWithText("Everyday Checking", substring = true).assertExists()
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndStaysOnTheLoginPage() {
        logIn("ann", "wrong")
        waitForText(driver.label("loginerror.title"))
        app.onNodeWithText("ann").assertExists()
    }

    private fun openMore() = driver.openMore()

    @Test
    fun theMoreMenuListsTheItemsTheConfigEnables() {
        openMore()
        assertEquals(setOf("link.ytd"), driver.scan("link.ytd", "link.opensuffix"))
    }

    @Test
    fun loggingOutReturnsToTheLoginPageAndTheNextSessionIsClamped() {
        openMore()
        app.onNodeWithText("mobile.menu.logout", useUnmergedTree = true).performClick()
        // The log-in fetched the bank's translations: the login page now shows them.
        waitForText("Username")

        // The first login fetched the bank's config: its 90 minutes and 300 seconds are held to the
        // app's bounds of 60 minutes and 120 seconds at the next login.
        logIn("ann", "tortanix1")
        waitForText("Primary Savings")
        val session = KoinJavaComponent.get<MMSession>(MMSession::class.java)
        assertEquals(60.minutes, session.sessionDuration)
        assertEquals(120.seconds, session.sessionPaddingDuration)
    }
}
