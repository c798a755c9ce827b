/*
 * Runs the branch and ATM locator from the More menu against the bank rule, with StandInMap in
 * place of the map and StandInGeocoder turning typed addresses into coordinates. openLocator
 * installs the map, fills in the geocoder, opens the locator and refuses the location permission.
 * It then switches to the list and waits for the first branch. Each test starts from there, and
 * some flip between the Map and List views.
 */
package com.tortanix.android.ui

import android.content.pm.PackageManager
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import app.di.ResourceIds
import com.tortanix.android.BankServerRule
import com.tortanix.android.MainActivity
import com.tortanix.android.standin.StandInGeocoder
import com.tortanix.android.standin.StandInMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The branch and ATM locator, from the More menu, on the host's stand-in map and geocoder. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInGeocoder::class])
class LocatorJourneyTest {
    /**
     * Order 0 wraps the activity rule, so the bank is up before MainActivity launches.
     */
    @get:Rule(order = 0)
    val bank = BankServerRule()

    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()

    private val driver = AppDriver(app)

    /**
     * Runs up to 100 ms of queued main-looper work, which lets the app's callbacks and posted
     * steps run.
     */
    private fun idle() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

    /** Opens the locator; the member declines to share the location, so it searches around the bank's address. */
    private fun openLocator() {
        // The map is installed and the geocoder filled in before the locator opens, so its first
        // search already finds them.
        StandInMap.install()
        StandInGeocoder.places["1 Harbour Street, Springfield"] = 39.799 to -89.644
        StandInGeocoder.places["12 State Street, Chicago"] = 41.883 to -87.628
        driver.openMore()
        driver.scrollTo("mobile.menu.branch-atm-locator")
        driver.click("mobile.menu.branch-atm-locator")
        val activity = shadowOf(app.activity)
        // Waits until the locator has asked for a permission, then answers with every requested
        // permission denied. The result array is sized to match the request.
        app.waitUntil(15_000) { idle(); activity.lastRequestedPermission != null }
        val request = activity.lastRequestedPermission
        app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        showList()
        driver.waitForText("Harbour Street branch")
    }

    private fun showList() {
        driver.click("List")
        // Ten rounds of looper work give the list time to be drawn after the switch.
        repeat(10) { idle() }
    }

    @Test
    fun theNearbyBranchesAndATMsAreListedAndOpenInTheDetailSheet() {
        openLocator()
        app.onNodeWithText("Harbour Street branch").assertIsDisplayed()
        app.onNodeWithText("Station ATM").assertIsDisplayed()
        // Farther than the search radius, or outside the network.
        assertFalse(driver.has("Lakeside branch") || driver.has("Capital City branch") || driver.has("Mall ATM"))
        driver.click("Harbour Street branch")
        driver.waitForText("555-0100")
        app.onNodeWithText("Mon-Fri 9-17").assertIsDisplayed()
    }

    @Test
    fun turningATMsOffInTheOptionsLeavesTheBranches() {
        openLocator()
        // Opens the options by clicking the menu item on the UI thread.
        app.runOnUiThread { shadowOf(app.activity).clickMenuItem(ResourceIds.more_info) }
        driver.waitForText("mobile.locations.options.atms")
        driver.click("mobile.locations.options.atms")
        driver.click("Close")
        // The list, still open under the dialog, shows the new search.
        app.waitUntil(15_000) { idle(); !driver.has("Station ATM") }
        app.onNodeWithText("Harbour Street branch").assertIsDisplayed()
    }

    @Test
    fun anAddressSearchMovesTheMapThereAndListsWhatIsNear() {
        openLocator()
        driver.click("Map")
        app.onNode(hasSetTextAction()).performTextInput("12 State Street, Chicago")
        app.onNode(hasSetTextAction()).performImeAction()
        // The wait ends once the camera's latitude is exactly the one registered for this address
        // in openLocator. The longitude is then checked to within 1e-9.
        app.waitUntil(15_000) { idle(); StandInMap.camera.target.latitude == 41.883 }
        assertEquals(-87.628, StandInMap.camera.target.longitude, 1e-9)
        showList()
        driver.waitForText("Capital City branch")
        // The new search's results replace the ones around the bank's address.
        assertFalse(driver.has("Harbour Street branch"))
    }
}
