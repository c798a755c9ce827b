package app.navigation

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.Navigation

/** Finds the NavController of the navigation host that contains a view. */
object NavControllerLocator {
    fun findNavController(view: View): NavController = Navigation.findNavController(view)
}
