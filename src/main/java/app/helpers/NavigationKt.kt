package app.helpers

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.di.Animation
import app.di.ResourceIds
import com.tortanix.android.LoggedInTabFragment
import com.tortanix.android.networking.MMSession
import org.koin.android.ext.android.inject

/**
 * Navigates to a the object of the given action, and if an options object is
 * available in the navigation graph, it will apply those animations to
 * the navigation action by default.
 *
 * @param action the action that contains the destination reference
 *               and animations needed
 * @param optionsBuilder the builder with animation/pop up conditions to be
 *                       used instead of ones defined in the navigation graph
 */

fun NavController.navigateWithOptions(
    action: NavDirections,
    optionsBuilder: NavOptions.Builder? =
        NavOptions.Builder()
            .setEnterAnim(Animation.slide_in_from_right)
            .setExitAnim(Animation.slide_out_to_left)
            .setPopEnterAnim(Animation.slide_in_from_left)
            .setPopExitAnim(Animation.slide_out_to_right),
) {
    // Passing null skips the graph lookup and navigates with no options at all.
    if (optionsBuilder != null) {
        // The action is looked up from the parent graph of the current destination; if none is
        // found, the builder is used as given.
        val navGraph = currentDestination?.parent
        val navGraphAction = navGraph?.getAction(action.actionId)
        val navGraphOptions = navGraphAction?.navOptions

        navGraphOptions?.run {
            // Values set in the graph override the builder; negative values mean unset, so the
            // builder's value stays.
            if (enterAnim >= 0) optionsBuilder.setEnterAnim(enterAnim)
            if (exitAnim >= 0) optionsBuilder.setExitAnim(exitAnim)
            if (popEnterAnim >= 0) optionsBuilder.setPopEnterAnim(popEnterAnim)
            if (popExitAnim >= 0) optionsBuilder.setPopExitAnim(popExitAnim)
            // popUpTo is copied only when the graph defines it, keeping its inclusive flag.
            if (popUpToId >= 0) optionsBuilder.setPopUpTo(popUpToId, isPopUpToInclusive())
        }
    }

    try {
        // IllegalArgumentException, such as for an action unknown from the current destination, is
        // dropped and nothing happens.
        navigate(action, optionsBuilder?.build())
    } catch (ex: IllegalArgumentException) {
        // Navigation errors are ignored
    }
}

/**
 * Hides the Keyboard(if it is showing) and the calls the fragment's navController.navigate(action) function
 *
 * @param action action to navigate to
 * @param optionsBuilder the builder with animation/pop up conditions to be
 *                       used instead of ones defined in the navigation graph
 */
fun Fragment.navigate(
    action: NavDirections,
    optionsBuilder: NavOptions.Builder? =
        NavOptions.Builder()
            .setEnterAnim(Animation.slide_in_from_right)
            .setExitAnim(Animation.slide_out_to_left)
            .setPopEnterAnim(Animation.slide_in_from_left)
            .setPopExitAnim(Animation.slide_out_to_right),
) {
    // The keyboard is hidden first so it does not stay open over the next screen.
    hideKeyboard()
    findNavController().navigateWithOptions(action, optionsBuilder)
}

// Pop back to the summary page if we are logged in, otherwise to the login page
fun Fragment.navigateToHomeOrLogin() {
    // The session is resolved from Koin when this is called.
    val session: MMSession by inject()
    val destination = if (session.loggedIn) {
        ResourceIds.summary_page
    } else {
        ResourceIds.login_page
    }
    // inclusive = false keeps the destination on top; if it is not on the back stack, nothing is
    // popped.
    findNavController().popBackStack(destination, inclusive = false)
}

/*** Result helpers ***/

fun Fragment.setFragmentResultListeners(
    requestKeys: Array<String>,
    listener: (requestKey: String, result: Bundle) -> Unit,
) {
    for (key in requestKeys) {
        // The same listener gets every key; requestKey tells which one fired.
        setFragmentResultListener(key, listener)
    }
}

/*** Refresh the logged in page, to refresh the navbar ***/
fun Fragment.refreshLoggedInTab() {
    // Climbs parentFragment until a LoggedInTabFragment is found, and stops silently at the top
    // when none is.
    if (parentFragment == null && this !is LoggedInTabFragment) return

    if (this is LoggedInTabFragment) {
        toggleNavbar()
    } else {
        parentFragment?.refreshLoggedInTab()
    }
}
