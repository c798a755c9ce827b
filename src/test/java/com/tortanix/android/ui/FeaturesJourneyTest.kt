/*
 * Drives whole journeys through MainActivity against the bank that BankServerRule runs, with a
 * fresh activity for each test. Robolectric's browser and web views load nothing, so browserUrl
 * and webView poll for the address the app handed off. fetch then reads that page over HTTP, and
 * submit posts its form the way a browser would. Tests run inside `with(driver)`, so AppDriver's
 * waits, clicks and lookups read as bare calls. Money journeys end on the summary tab and check
 * the balances there.
 */
package com.tortanix.android.ui

import android.content.DialogInterface
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.di.ResourceIds
import app.sso.JavaScriptInterface
import com.tortanix.android.BankServerRule
import com.tortanix.android.MainActivity
import java.net.HttpURLConnection
import java.net.URI
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The jobs the bank's config turns on: enrolment, the loan application, card-funded payments, transfers to a card,
 * change of address, the bill-pay and P2P hand-offs and the More menu's own links. Robolectric's web views and
 * browser load nothing: the test reads the address the app opened and, as the browser would, fills in the page.
 */
@RunWith(RobolectricTestRunner::class)
class FeaturesJourneyTest {
    /**
     * Order 0 makes this the outer rule, so the bank starts before the activity rule launches
     * MainActivity and stops after it closes.
     */
    @get:Rule(order = 0)
    val bank = BankServerRule()

    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()

    private val driver = AppDriver(app)

    /** The address the app handed to the browser (a custom tab), once it has. */
    private fun browserUrl(): String {
        var url: String? = null
        // Each poll runs up to 100 ms of main-looper work, then takes the next started activity
        // from the shadow. Taking it removes it from the queue, so a later call waits for a new
        // hand-off rather than returning the old one.
        app.waitUntil(15_000) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            url = shadowOf(app.activity).nextStartedActivity?.dataString
            url != null
        }
        return url!!
    }

    /** The web view on screen, once it has been given an address that [done] accepts. */
    private fun webView(done: (String) -> Boolean = { it.startsWith("http") }): WebView {
        var found: WebView? = null
        app.waitUntil(15_000) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // Searches every view under the decor view for a WebView whose last loaded address
            // passes done. A web view that has loaded nothing gives null, and null is not `==
            // true`, so it is skipped. The default test accepts any http or https address.
            found = driver.views(app.activity.window.decorView).filterIsInstance<WebView>().firstOrNull { v -> shadowOf(v).lastLoadedUrl?.let(done) == true }
            found != null
        }
        return found!!
    }

    /**
     * Waits through webView() with its default test, so the result is the first http(s) address a
     * web view on screen has loaded.
     */
    private fun webViewUrl() = shadowOf(webView()).lastLoadedUrl

    /**
     * Sends a plain GET and reads the whole body into a String in the platform's default charset.
     * An error status makes inputStream throw, which fails the test.
     */
    private fun fetch(url: String) = (URI(url).toURL().openConnection() as HttpURLConnection).run { inputStream.use { String(it.readAllBytes()) } }

    /** Fills in the page's form with [fields] and submits it; the bank's answer. */
    private fun submit(url: String, page: String, vararg fields: Pair<String, String>): String {
        // Takes the first action attribute found in the page, and the `!!` fails the test if the
        // page has none. A relative action is resolved against the page's own address, so "save"
        // replaces the last path segment.
        val action = Regex("action=\"([^\"]+)\"").find(page)!!.groupValues[1]
        // Only the values are form-encoded, so "9 Elm Road" is sent as "9+Elm+Road". The keys go
        // in exactly as written.
        val body = fields.joinToString("&") { (k, v) -> "$k=" + URLEncoder.encode(v, "UTF-8") }
        return (URI(url).resolve(action).toURL().openConnection() as HttpURLConnection).run {
            // Setting doOutput and writing the body sends the POST. Reading inputStream afterwards
            // completes the request and returns the bank's reply.
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            outputStream.use { it.write(body.toByteArray()) }
            inputStream.use { String(it.readAllBytes()) }
        }
    }

    @Test
    fun theEnrolmentLinkOpensAMembershipAndEnrolsItForTheApp() = with(driver) {
        waitForText(label("userEnrollment.enroll"))
        click(label("userEnrollment.enroll"))
        waitForText(label("userEnrollment.openAccount"))
        // A substring match, because the label is only part of a longer clickable text.
        driver.tap(label("userEnrollment.openAccount"), substring = true)
        val openUrl = browserUrl()
        val opened = submit(openUrl, fetch(openUrl), "firstName" to "Dana", "lastName" to "Fox", "ssn" to "123-45-6789")
        // The new membership's number is read from the bank's reply, and the enrolment below uses
        // it. The `!!` fails the test if the reply lacks that sentence.
        val number = Regex("account number is (\\d+)").find(opened)!!.groupValues[1]

        // The enrolment screen is opened again, this time for its enrol link rather than its
        // open-account link.
        waitForText(label("userEnrollment.enroll"))
        click(label("userEnrollment.enroll"))
        waitForText(label("userEnrollment.openAccount"))
        driver.tap(label("userEnrollment.enroll"), substring = true)
        val enrolUrl = browserUrl()
        // The ssn given here is the last four digits of the one used when the membership was
        // opened.
        val enrolled = submit(enrolUrl, fetch(enrolUrl), "accountNumber" to number, "ssn" to "6789", "username" to "dana", "password" to "Tortanix5")
        assertTrue(enrolled, enrolled.contains("log in to the app as dana"))

        // Logs in with the username and password that the enrolment form just set.
        logIn("dana", "Tortanix5")
        waitForText("Membership Savings")
    }

    /** Scrolls the More menu to [item]. */

    @Test
    fun theLoanCalculatorWorksOutTheMonthlyPayment() = with(driver) {
        openMore()
        scrollTo("link.loanapp-terms")
        scrollTo("link.loanapp")
        click("link.loanapp")
        waitForText("mobile.loan-menu.calculator")
        // The expected payment follows the amortised formula. With r = 0.0549 / 12 = 0.004575, the
        // payment is 20000 × r / (1 − (1 + r)^−60) = 91.5 / 0.23957, which is about 381.93.
        click("mobile.loan-menu.calculator")
        // The bank's defaults: $20,000 at 5.49% over 60 months.
        waitForText("$381.93")
    }

    @Test
    fun aCardFundedPaymentRaisesTheSavingsAndTakesTheFeeFromChecking() = with(driver) {
        openTransfers()
        click("transfers.navigation.beyond_payment")
        waitForText("transfers.local.to_account")
        // Chooses by position: this clicks the second clickable node on screen once the to-account
        // label shows.
        driver.clickables()[1].performClick()
        waitForText("Primary Savings")
        // Clicks the last of the nodes in the unmerged tree that show this text. Index size − 1
        // picks the last match.
        app.onAllNodes(hasText("Primary Savings"), useUnmergedTree = true).let { it[it.fetchSemanticsNodes().size - 1].performClick() }
        app.onAllNodes(hasSetTextAction())[0].performTextInput("10000")
        click("transfers.local.continue")
        // The card page hands the app its card's token, as the page's script would.
        val page = webView { it.endsWith("beyond.html") }
        (shadowOf(page).getJavascriptInterface("tortanixAppInterface") as JavaScriptInterface).emitEvent("beyondToken", "tok_0123456789abcdef")
        // Once the token has reached the app, the page to confirm appears, showing the $2.95 fee.
        waitForText("button.submit")
        waitForText("$2.95")
        // onNode fails unless exactly one toggleable node exists, so the screen must show a single
        // toggle.
        app.onNode(isToggleable()).performClick()
        driver.tap("button.submit", substring = true)
        waitForText("transfers.success.modal.button.summary.redirect")
        tab(ResourceIds.summary_page)
        // Waits for the new savings figure and then checks that the other balance has moved as
        // well.
        waitForText("1,620.35")
        assertTrue(has("2,872.15"))
    }

    @Test
    fun aPaymentToTheCardLowersCheckingAndTheCardsBalance() = with(driver) {
        newTransferFromChecking()
        waitForText("Auto Loan")
        // Scrolls the last container that can scroll to a node until the credit-card entry is in
        // view, so the tap below can reach it.
        app.onAllNodes(hasScrollToNodeAction()).let { it[it.fetchSemanticsNodes().size - 1] }.performScrollToNode(hasText(driver.label("transfers.local.credit_card")))
        driver.tap("transfers.local.credit_card", substring = true)
        // Lets composition settle after the tap, so the text fields queried next are the ones the
        // credit-card choice shows.
        app.waitForIdle()
        app.onAllNodes(hasSetTextAction())[0].performTextInput("8888")
        app.onAllNodes(hasSetTextAction())[1].performTextInput("4000")
        click("transfers.local.continue")
        waitForText("button.continue")
        click("button.continue")
        waitForText("button.submit")
        driver.tap("button.submit", substring = true)
        waitForText("transfers.success.modal.button.summary.redirect")
        tab(ResourceIds.summary_page)
        waitForText("2,835.10")
        // scan returns the given texts that are shown; a non-empty result means 600.00 is on the
        // summary.
        assertTrue(scan("600.00").isNotEmpty())
    }

    @Test
    fun aChangeOfAddressIsSavedAtTheBank() = with(driver) {
        openMore()
        click("link.settings")
        waitForText("settings.button.edit.address")
        click("settings.button.edit.address")
        // Waits for the web view to load an http(s) address. The test then fetches that form and
        // posts it itself, in place of the web view.
        val url = webViewUrl()!!
        val form = fetch(url)
        // Before the form is submitted, the bank holds no address for this member.
        assertTrue(form, form.contains("Address on file: none"))
        val saved = submit(url, form, "street" to "9 Elm Road", "city" to "Chatham", "state" to "IL", "zip" to "62629")
        assertTrue(saved, saved.contains("Address on file: 9 Elm Road, Chatham, IL 62629"))
    }

    @Test
    fun theBillPayAndSendMoneyHandOffsOpenTheirPages() = with(driver) {
        openMore()
        click("link.payveris")
        assertTrue(webViewUrl()!!.endsWith("/sso/whisper_BILLPAY_payveris"))
        // Back is pressed on the UI thread to leave the web view and return to the More menu.
        app.runOnUiThread { app.activity.onBackPressedDispatcher.onBackPressed() }
        waitForText("link.sendMoney")
        click("link.sendMoney")
        // Waits for the web view whose address ends in /p2p, then checks the whole ending of that
        // address.
        assertTrue(shadowOf(webView { it.endsWith("/p2p") }).lastLoadedUrl.endsWith("/sso/whisper_BILLPAY_payveris/p2p"))
        app.runOnUiThread { app.activity.onBackPressedDispatcher.onBackPressed() }
        waitForText("link.billpay")
        // Index 1 takes the second node in the unmerged tree with the bill-pay label.
        app.onAllNodes(hasText(driver.label("link.billpay")), useUnmergedTree = true)[1].performClick()
        // The bank asks for the third-party warning before the vendor's page opens.
        app.waitUntil(15_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); ShadowDialog.getLatestDialog()?.isShowing == true }
        // The dialog's positive button is clicked on the UI thread. The browser hand-off that
        // follows is read by browserUrl.
        app.runOnUiThread { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        assertTrue(fetch(browserUrl()).contains("singleSignOn/login_billpay"))
    }

    @Test
    fun theBanksRatesLinkIsListedInMoreAndOpensItsPage() = with(driver) {
        openMore()
        // The rates item is found by its literal text, and scrollTo brings it on screen before the
        // click.
        scrollTo("Rates")
        click("Rates")
        assertTrue(browserUrl().endsWith("/tortanix/rates"))
    }

    @Test
    fun theRelationshipsPageShowsTheLevelUncoveredAndOpensThePricingPage() = with(driver) {
        openMore()
        click(label("accountRelationships.title"))
        // This is a lambda, so each call reads the current view tree rather than a snapshot.
        val shown = { views(app.activity.window.decorView).filter { it.isShown } }
        // single fails the test unless exactly one visible TextView carries the text.
        val row = { text: String -> shown().single { it is TextView && it.text.toString() == text } }
        waitFor { shown().any { it is TextView && it.text.toString() == "Gold member" } }
        // Nothing is drawn over the level's line.
        val level = row("Gold member")
        // Container views are left out because they hold the level's line. Rect.intersects uses
        // strict comparisons, so views that only touch the line's edge still pass.
        assertTrue(shown().none { it !is ViewGroup && it !== level && Rect.intersects(box(it), box(level)) })
        var link = row(label("accountRelationships.urlInfo"))
        // Climbs to the nearest clickable ancestor. The cast fails if the root is reached without
        // finding one.
        while (!link.isClickable) link = link.parent as View
        link.performClick()
        assertTrue(browserUrl().endsWith("/tortanix/relationship-pricing"))
    }
}
