package com.tortanix.android.ui

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.di.ResourceIds
import com.tortanix.android.BankServerRule
import com.tortanix.android.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs of the Transfers tab. */
@RunWith(RobolectricTestRunner::class)
class TransfersJourneyTest {
    @get:Rule(order = 0)
    val bank = BankServerRule()

    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()

    private val driver = AppDriver(app)

    @Test
    fun theTransfersTabOpensAfterTheSecurityChallenge() = with(driver) {
        logInToSummary()
        tab(ResourceIds.nav_graph_transfers)
        waitForText("hra.twofa.options.questions")
        click("hra.twofa.options.questions")
        waitForText("hra.auth.imageSelection.info")
        app.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollToIndexAction()))[1].performClick() // ann's image, img-2
        app.onAllNodes(hasSetTextAction())[0].performTextInput("Rex")
        click("hra.auth.submitbutton")
        waitForText("transfers.navigation.new_transfer")
    }
}
