/*
 * Lets any View resolve its NavController by delegating to NavControllerLocator.
 */
package app.navigation

import android.view.View
import androidx.navigation.NavController

fun View.findNavController(): NavController = NavControllerLocator.findNavController(this)
