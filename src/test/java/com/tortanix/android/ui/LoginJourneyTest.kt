package com.tortanix.android.ui

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.tortanix.android.BankServerRule
import com.tortanix.android.MainActivity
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

    private fun logIn(username: String, password: String) {
        app.waitUntil(10_000) { app.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size >= 2 }
        val fields = app.onAllNodes(hasSetTextAction())
        fields[0].performTextInput(username)
        fields[1].performTextInput(password)
        app.onNodeWithText("mobile.login.login").performClick()
    }

    private fun waitForText(text: String) =
        app.waitUntil(15_000) { app.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun startsOnTheLoginScreenWithItsFields() {
        waitForText("mobile.login.username.placeholder")
        app.onNodeWithText("mobile.login.password.placeholder").assertExists()
        app.onNodeWithText("mobile.login.remember-username").assertExists()
        app.onNodeWithText("mobile.login.login").assertExists()
    }

    @Test
    fun logsInToTheSummary() {
        logIn("ann", "tortanix1")
        waitForText("Primary Savings")
        app.onNodeWithText("Everyday Checking", substring = true).assertExists()
    }
}
