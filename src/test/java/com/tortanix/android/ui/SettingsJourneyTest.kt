package com.tortanix.android.ui

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import app.di.ResourceIds
import com.tortanix.android.BankServerRule
import com.tortanix.android.MainActivity
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs in the member's settings: sub-account nicknames, e-mail addresses. */
@RunWith(RobolectricTestRunner::class)
class SettingsJourneyTest {
    @get:Rule(order = 0)
    val bank = BankServerRule()

    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()

    private val driver = AppDriver(app)

    private fun openSettings(line: String) = with(driver) {
        openMore()
        click("link.settings")
        waitForText(line)
        click(line)
    }

    @Test
    fun aSubAccountsNewNicknameShowsOnTheSummary() = with(driver) {
        openSettings("settings.button.edit.suffix")
        waitForText("Everyday Checking")
        click("Everyday Checking")
        waitForText("mobile.settings.edit-suffix.button.save")
        app.onNode(hasSetTextAction()).performTextClearance()
        app.onNode(hasSetTextAction()).performTextInput("Bills")
        click("mobile.settings.edit-suffix.button.save")
        tab(ResourceIds.summary_page)
        waitForText("Bills")
    }

    @Test
    fun anEmailAddressIsAddedWithTheMailedCode() = with(driver) {
        openSettings("settings.button.edit.email")
        waitForText("ann@example.com")
        app.onAllNodes(hasClickAction() and !hasText("", substring = true)).onLast().performClick()
        waitForText("mobile.email.detail.button.next")
        app.onNode(hasSetTextAction()).performTextInput("ann.work@example.com")
        click("mobile.email.detail.button.next")
        waitForText("mobile.email.verify.code")
        app.onNode(hasSetTextAction()).performTextInput(bank.server.mailbox("ann.work@example.com"))
        click("mobile.email.detail.button.save")
        waitForText("ann.work@example.com")
        app.waitUntil(15_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); !has("mobile.email.detail.button.save") }
    }
}
