package com.tortanix.android.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.performTextInput
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.test.ext.junit.rules.ActivityScenarioRule
import app.di.ResourceIds
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tortanix.android.MainActivity
import com.tortanix.android.config.app.AppI18n
import com.tortanix.android.config.tortanix.TortanixConfig
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Drives MainActivity the way a member does: the login form, the bottom tabs, the More menu. */
class AppDriver(val app: AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>) {

    fun logIn(username: String, password: String) {
        app.waitUntil(10_000) { app.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size >= 2 }
        val fields = app.onAllNodes(hasSetTextAction())
        fields[0].performTextInput(username)
        fields[1].performTextInput(password)
        app.onNodeWithText(label("mobile.login.login")).performScrollTo().performClick()
    }

    /** The text the app shows for a key; a text that is no key stands for itself. The finders below take either. */
    fun label(key: String) = AppI18n.translate(key)

    fun has(text: String) =
        // Between two screens there may be no composition to search for a moment.
        runCatching { app.onAllNodesWithText(label(text), substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }.getOrDefault(false)

    // Robolectric's looper clock stands still: move it on so that screen transitions (slide animations) end.
    fun waitForText(text: String, timeoutMillis: Long = 15_000) =
        app.waitUntil(timeoutMillis) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); has(text) }

    // A line of a lazy list below the fold is not composed until the list is scrolled (slowly: a fling skips lines).
    private fun scrollDown() = runCatching { app.onAllNodes(hasScrollToNodeAction())[0].performTouchInput { swipeUp(bottom * 0.7f, bottom * 0.4f, 800) } }

    /** Scrolls the list on screen down to its end; returns which of the texts showed on the way. */
    fun scan(vararg texts: String): Set<String> {
        val seen = mutableSetOf<String>()
        repeat(15) { seen += texts.filter { has(it) }; scrollDown() }
        return seen
    }

    fun click(text: String) {
        repeat(15) { if (!has(text)) scrollDown() }
        // The text itself where it is shown whole ("Add", not the title "Add Email Address"), else a text holding it.
        val node = app.onAllNodesWithText(label(text), useUnmergedTree = true).takeIf { it.fetchSemanticsNodes().isNotEmpty() }?.get(0)
            ?: app.onAllNodesWithText(label(text), substring = true, useUnmergedTree = true)[0]
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    fun clickables() = app.onAllNodes(hasClickAction(), useUnmergedTree = true)

    /** Clicks the last button that holds [text] through its semantics action (it may lie below the window or in a dialog). */
    fun tap(text: String, substring: Boolean = false) =
        app.onAllNodes(hasClickAction() and hasAnyDescendant(hasText(label(text), substring)), useUnmergedTree = true)
            .let { it[it.fetchSemanticsNodes().size - 1] }.performSemanticsAction(SemanticsActions.OnClick)

    /** A view and every view under it. */
    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** Where a view shows on the screen. */
    fun box(view: View) = Rect().also { view.getGlobalVisibleRect(it) }

    /** Scrolls the page's list (the More menu) to the line that reads [text]. */
    fun scrollTo(text: String) = app.onAllNodes(hasScrollAction(), useUnmergedTree = true)[0].performScrollToNode(hasText(label(text)))

    fun waitFor(condition: () -> Boolean) = app.waitUntil(15_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); condition() }

    /** Robolectric keeps toasts off the window: a toast's text is read from its shadow. */
    fun waitForToast(text: String) = waitFor { app.waitForIdle(); ShadowToast.showedToast(text) }

    fun logInToSummary(username: String = "ann", password: String = "tortanix1") {
        logIn(username, password)
        waitForText("Primary Savings")
        // The log-in launches the bank's config refresh in the log-in screen's scope without waiting
        // for it, and leaving that screen may cancel it; menus built from the bundled config lack the
        // bank's features, so the bank's config (it gives the routing number) is fetched here when it isn't in.
        val config = KoinJavaComponent.get<TortanixConfig>(TortanixConfig::class.java)
        val named = { config.public.base.routingNumber.isNotBlank() }
        runCatching { app.waitUntil(3_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); named() } }
        if (!named()) runBlocking { config.refreshConfigs() }
        app.waitUntil(15_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); named() }
    }

    fun tab(id: Int) = app.runOnUiThread { app.activity.findViewById<BottomNavigationView>(ResourceIds.navbar)!!.selectedItemId = id }

    /** ann's step-up challenge: security image img-2 (second of four) and the answer, "Rex" unless another is given. */
    fun answerStepUp(answer: String = "Rex") {
        waitForText("hra.twofa.options.questions")
        click("hra.twofa.options.questions")
        waitForText("hra.auth.imageSelection.info")
        app.waitForIdle()
        clickables()[clickables().fetchSemanticsNodes().size - 3].performClick()
        app.onAllNodes(hasSetTextAction())[0].performTextInput(answer)
        click("hra.auth.submitbutton")
    }

    /** Logs in and opens the Transfers tab behind the step-up. */
    fun openTransfers() {
        logInToSummary()
        tab(ResourceIds.nav_graph_transfers)
        answerStepUp()
        waitForText("transfers.navigation.new_transfer")
    }

    /** A new transfer from Everyday Checking, its to-account picker open. */
    fun newTransferFromChecking() {
        openTransfers()
        click("transfers.navigation.new_transfer")
        waitForText("transfers.local.from_account")
        clickables()[0].performClick()
        waitForText("Everyday Checking")
        click("Everyday Checking")
        app.waitForIdle()
        clickables()[2].performClick()
    }

    /** Logs in and opens the More tab. */
    fun openMore() {
        logInToSummary()
        tab(ResourceIds.more_page)
        waitForText("mobile.menu.logout")
    }
}
