package com.tortanix.android.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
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

/** Jobs in the member's settings. */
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

    private fun sheetCloses() = app.waitUntil(30_000) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        app.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.Dismiss)).fetchSemanticsNodes().isEmpty()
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
        sheetCloses() // when the bank has taken the new nickname
        tab(ResourceIds.summary_page)
        waitForText("Bills")
    }
}
