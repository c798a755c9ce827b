/*
 * A base preference fragment that keeps its settings in a private shared-preferences file named
 * "MM_SHARED_PREFS", builds an empty screen and lets subclasses fill it through
 * configurePreferenceScreen. It also looks up a NetworkOverlayView in the inflated layout and owns
 * a main-thread coroutine scope that is cancelled in onDestroy.
 */
package com.tortanix.android.utils

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import com.tortanix.android.R
import com.tortanix.android.view.newMaterial.NetworkOverlayView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class MPreferenceFragment : PreferenceFragmentCompat() {
    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    lateinit var networkOverlay: NetworkOverlayView
    val scope = MainScope()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // If the layout has no view with this id, the cast of the null result throws while the
        // view is created.
        networkOverlay = view.findViewById<View>(R.id.networkOverlay) as NetworkOverlayView

        return view
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // File name and mode are applied before the screen is created and configured.
        preferenceManager.sharedPreferencesName = "MM_SHARED_PREFS"
        preferenceManager.sharedPreferencesMode = Context.MODE_PRIVATE
        val screen = preferenceManager.createPreferenceScreen(requireContext())
        preferenceScreen = screen
        // The returned screen is ignored; the one already assigned above is used.
        configurePreferenceScreen(screen)
    }

    override fun onDestroy() {
        // The scope lives until onDestroy, so its coroutines can outlast onDestroyView.
        scope.cancel()
        super.onDestroy()
    }

    abstract fun configurePreferenceScreen(screen: PreferenceScreen): PreferenceScreen
}
