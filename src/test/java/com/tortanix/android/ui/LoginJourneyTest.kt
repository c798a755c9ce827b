/*
 * Covers the login screen and what follows a log-in, run through MainActivity against the bank
 * rule. This includes switching language, a wrong password, the forgotten-username form, the More
 * menu, logging out, demo mode and a Plaid authorisation link. Most checks go through AppDriver.
 * Some read state directly from Koin (MMSession, AppConfig), from the bank's mailbox, or from the
 * activity's shadow and its navigation controller.
 */
package com.tortanix.android.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.fragment.NavHostFragment
import androidx.test.platform.app.InstrumentationRegistry
import app.di.ResourceIds
import com.tortanix.android.BankServerRule
import com.tortanix.android.MainActivity
import com.tortanix.android.config.app.AppConfig
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.MMSession
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.koin.java.KoinJavaComponent
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The app from MainActivity against the stand-in bank server. */
@RunWith(RobolectricTestRunner::class)
class LoginJourneyTest {
    @get:Rule(order = 0)
    val bank = BankServerRule()

    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()

    private val driver = AppDriver(app)

    /**
     * Thin wrappers that keep the tests' calls short.
     */
    private fun logIn(username: String, password: String) = driver.logIn(username, password)

    private fun waitForText(text: String) = driver.waitForText(text)

    @Test
    fun startsOnTheLoginScreenWithItsFields() {
        // Before any log-in: English from the bundled translations, and the bank's login menu from the bundled config.
        waitForText("Username")
        app.onNodeWithText("Password").assertExists()
        app.onNodeWithText("Log In").assertExists()
        app.onNodeWithText(driver.label("mobile.login.remember-username")).assertExists()
        listOf("mobile.login-menu.homepage", "mobile.login-menu.locator", "mobile.login-menu.loanapp").forEach { assertTrue(it, driver.has(it)) }
    }

    @Test
    fun pickingSpanishRedrawsTheLoginPageAtOnce() {
        waitForText("Log In")
        // The first clickable node on the login page opens the language choice.
        driver.clickables()[0].performClick()
        driver.click("Español")
        waitForText("Entrar")
        app.onNodeWithText("Usuario").assertExists()
    }

    @Test
    fun logsInToTheSummary() {
        logIn("ann", "tortanix1")
        waitForText("Primary Savings")
        app.onNodeWithText("Everyday Checking", substring = true).assertExists()

        // The toolbar at the top, the tab bar at the bottom, the tab's page between them.
        app.runOnUiThread {
            // getLocationInWindow fills [x, y], so index 1 is the view's top. The bottom is that
            // top plus the view's height.
            val top = { id: Int -> IntArray(2).also { app.activity.findViewById<View>(id)!!.getLocationInWindow(it) }[1] }
            val bottom = { id: Int -> top(id) + app.activity.findViewById<View>(id)!!.height }
            // Each pair of regions may touch but must not overlap: toolbar above the page, page
            // above the tab bar.
            assertTrue(bottom(ResourceIds.toolbar) <= top(ResourceIds.tab_nav_host_fragment))
            assertTrue(bottom(ResourceIds.tab_nav_host_fragment) <= top(ResourceIds.navbar))
        }
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndStaysOnTheLoginPage() {
        logIn("ann", "wrong")
        waitForText(driver.label("loginerror.title"))
        // The entered username is still in its field after the error.
        app.onNodeWithText("ann").assertExists()
    }

    @Test
    fun forgotUsernameSaysWhenNoMemberHasTheAddressAndMailsTheUsernameWhenOneHas() {
        waitForText(driver.label("mobile.login.forgot-username"))
        driver.click(driver.label("mobile.login.forgot-username"))
        // The form's three fields are composed before any of them is filled.
        driver.waitFor { app.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 3 }
        val fields = app.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("100234")
        fields[1].performTextInput("123-45-1234")
        fields[2].performTextInput("ann@example.co")
        driver.click(driver.label("button.submit"))
        driver.waitForToast("We could not find that member")
        // The unknown address got no mail.
        assertNull(bank.server.mailbox("ann@example.co"))
        // performTextInput inserts at the cursor, which sits at the end of the earlier input, so
        // one letter is appended to the third field's address.
        fields[2].performTextInput("m")
        driver.click(driver.label("button.submit"))
        waitForText(driver.label("forgotUsername.success"))
        // The mailbox for the corrected address holds the member's username.
        assertEquals("ann", bank.server.mailbox("ann@example.com"))
    }

    private fun openMore() = driver.openMore()

    @Test
    fun theMoreMenuListsTheItemsTheConfigEnables() {
        openMore()
        // scan returns the given texts that appear on screen, so only the year-to-date link is
        // enabled and the other is not.
        assertEquals(setOf("link.ytd"), driver.scan("link.ytd", "link.opensuffix"))
    }

    @Test
    fun loggingOutSaysWhyOnTheLoginPageAndTheNextSessionIsClamped() {
        openMore()
        // The unmerged tree lets the logout text be matched on its own node.
        app.onNodeWithText(translate("mobile.menu.logout"), useUnmergedTree = true).performClick()
        waitForText(translate("logout.userLogout"))
        app.onNodeWithText(translate("button.dismiss")).performClick()
        waitForText(translate("mobile.login.username.placeholder"))

        // The first login fetched the bank's config: its 90 minutes and 300 seconds are held to the
        // app's bounds of 60 minutes and 120 seconds at the next login.
        logIn("ann", "tortanix1")
        waitForText("Primary Savings")
        // The session's durations are read from the same Koin instance the app uses.
        val session = KoinJavaComponent.get<MMSession>(MMSession::class.java)
        assertEquals(60.minutes, session.sessionDuration)
        assertEquals(120.seconds, session.sessionPaddingDuration)
    }

    @Test
    fun tenTapsOnTheLogoTurnDemoModeOn() {
        waitForText(driver.label("mobile.login.username.placeholder"))
        val appConfig = KoinJavaComponent.get<AppConfig>(AppConfig::class.java)
        val logo = app.onNodeWithContentDescription("Logo")
        // Nine taps leave demo mode off, and the tenth turns it on.
        repeat(9) { logo.performClick() }
        assertFalse(appConfig.isDemoMode())
        logo.performClick()
        assertTrue(appConfig.isDemoMode())
    }

    @Test
    fun thePlaidLinkLogsInAndHandsTheBanksCodeBack() {
        val redirect = "https://cdn.plaid.example/link/oauth.html"
        val link = "https://www.tortanix.example/plaid/authorize?response_type=code" +
            "&redirect_uri=${Uri.encode(redirect)}&scope=accounts%20transactions&client_id=plaid-7&state=s42"
        // setPackage limits resolution to this app, so the assertion below checks the app's own
        // intent filter.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.activity.packageName)
        // The manifest's intent filter takes the link to MainActivity, which hands it to the graph.
        assertEquals(MainActivity::class.java.name, intent.resolveActivity(app.activity.packageManager).className)
        // The link is delivered as a new intent on the UI thread, as a running activity would
        // receive it.
        app.runOnUiThread { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(app.activity, intent) }
        val navController = (app.activity.supportFragmentManager.findFragmentById(ResourceIds.nav_host_fragment) as NavHostFragment).navController
        // The graph has handled the link once the current destination is the Plaid login.
        app.waitUntil(10_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); navController.currentDestination?.id == ResourceIds.plaid_login }

        logIn("ann", "tortanix1")
        val activity = shadowOf(app.activity)
        app.waitUntil(15_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); activity.peekNextStartedActivity() != null }
        // nextStartedActivity is the hand-back after the log-in. Clearing its query leaves exactly
        // the redirect, the state from the link comes back unchanged, and a non-blank code is
        // added.
        val back = activity.nextStartedActivity.data!!
        assertEquals(redirect, back.buildUpon().clearQuery().build().toString())
        assertEquals("s42", back.getQueryParameter("state"))
        assertFalse(back.getQueryParameter("code").isNullOrBlank())
    }
}
