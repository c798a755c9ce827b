/*
 * Sets up the logged-in screen's bottom navigation bar on the tab nav host's NavController. It
 * translates the item titles and removes items for disabled features. The transfers item first
 * asks the MFA auth store's API whether a prompt is needed. If it is, the item is parked in
 * authStore.navExecuteAfter and the MFA prompt opens. A later "MFAPrompt" result of RESULT_OK then
 * replays navigation to that parked item. toggleNavbar slides the bar in or out.
 */
package com.tortanix.android

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.tortanix.android.config.app.translate
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.stores.mfa.MFAAuthStore
import com.tortanix.android.ui.mfa.model.MFASettingKey
import com.tortanix.android.utils.MFragment
import app.databinding.LoggedInTabBinding
import app.helpers.hideKeyboard
import app.helpers.navigate
import app.helpers.setFragmentResultListeners
import app.helpers.showToast
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import app.di.ResourceIds

class LoggedInTabFragment : MFragment<LoggedInTabBinding>() {
    private val configLazy = inject<TortanixConfig>()
    private val authStoreLazy = inject<MFAAuthStore>()

    private val config get() = configLazy.value
    val authStore get() = authStoreLazy.value

    override fun inflateBinding(inflater: LayoutInflater): LoggedInTabBinding {
        return LoggedInTabBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a "result" equal to RESULT_OK resumes the navigation that navigateWithMfa deferred;
        // any other value leaves the user where they are.
        setFragmentResultListeners(arrayOf("MFAPrompt")) { _, data ->
            if (data.getInt("result") == Activity.RESULT_OK) {
                authStore.navExecuteAfter?.let { navigateToItem(it) }
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The NavController belongs to the child nav host inside this fragment, not to the
        // activity; the !! throws if the layout lacks that host.
        val navHost = childFragmentManager.findFragmentById(ResourceIds.tab_nav_host_fragment)!!
        val navController = navHost.findNavController()
        // How to Connect Navigation Graph and BottomNavigationView with NavigationUI
        val requireActivity = activity as MainActivity
        // These four ids are top-level destinations, so the action bar shows no Up arrow on them;
        // there is no drawer, and the fallback returns false.
        val appBarConfiguration = AppBarConfiguration.Builder(
            ResourceIds.summary_page, ResourceIds.transfers_page, ResourceIds.deposit_page, ResourceIds.more_page
        ).setOpenableLayout(null).setFallbackOnNavigateUpListener { false }.build()

        requireActivity.setupActionBarWithNavController(navController, appBarConfiguration)
        getBinding().navbar.setupWithNavController(navController)

        // translate the menu titles
        for (item in getBinding().navbar.menu.children) {
            item.title = when (item.itemId) {
                ResourceIds.summary_page -> "mobile.navbar.summary".translate()
                ResourceIds.nav_graph_transfers -> "mobile.navbar.transfers".translate()
                ResourceIds.more_page -> "mobile.navbar.more".translate()
                ResourceIds.nav_graph_deposits -> "mobile.navbar.deposits".translate()
                else -> item.title
            }
        }

        val featureConfig = config.public.features
        if (!featureConfig.transfers.enabled) {
            getBinding().navbar.menu.removeItem(ResourceIds.nav_graph_transfers)
        }
        // Deposits need both flags: deposit enabled with remote deposit off still removes the
        // item.
        if (!(featureConfig.deposit.enabled && featureConfig.deposit.remoteDepositEnabled)) {
            getBinding().navbar.menu.removeItem(ResourceIds.nav_graph_deposits)
        }
        // The listener's return value tells the bar whether to show the tapped item as selected.
        getBinding().navbar.setOnItemSelectedListener { item ->
            hideKeyboard()
            // handle summary menu item specially so we can pop everything to show summary
            when {
                item.itemId == ResourceIds.summary_page -> {
                    // Pops every destination above the summary page, leaving summary on top
                    // instead of pushing a new copy.
                    navController.popBackStack(item.itemId, inclusive = false)
                    true
                }
                item.itemId == ResourceIds.nav_graph_transfers -> {
                    navigateWithMfa(item, MFASettingKey.TRANSFERS)
                    // Returning false keeps the current selection, since any navigation happens
                    // later, from the coroutine or the MFA result.
                    false
                }
                else -> NavigationUI.onNavDestinationSelected(item, navController, false)
            }
        }
    }

    /**
     * A null flowKey skips the MFA check and navigates at once.
     */
    private fun navigateWithMfa(
        item: MenuItem,
        flowKey: MFASettingKey?,
    ) {
        if (flowKey != null) {
            lifecycleScope.launch {
                val shouldPromptResource = authStore.api.shouldPrompt(flowKey.name)
                if (shouldPromptResource.isSuccessful()) {
                    if (shouldPromptResource.success.shouldPrompt) {
                        // The item is stored before navigating so the "MFAPrompt" result listener
                        // can find it. alreadyChecked is passed as true because shouldPrompt has
                        // just been asked.
                        authStore.navExecuteAfter = item
                        navigate(AppDirections.mfaPrompt(flowKey, alreadyChecked = true))
                    } else {
                        navigateToItem(item)
                    }
                }
                // An error shows its text in a long toast and navigation does not happen. A
                // response that is neither success nor error does nothing.
                if (shouldPromptResource.isError()) {
                    showToast(shouldPromptResource.error.toString(), Toast.LENGTH_LONG)
                }
            }
        } else {
            navigateToItem(item)
        }
    }

    private fun navigateToItem(item: MenuItem) {
        val navHost = childFragmentManager.findFragmentById(ResourceIds.tab_nav_host_fragment)!!
        val navController = navHost.findNavController()
        NavigationUI.onNavDestinationSelected(item, navController, false)
    }

    fun toggleNavbar() {
        try {
            val transition = Slide(Gravity.BOTTOM)
            transition.duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            transition.addTarget(getBinding().navbar)
            TransitionManager.beginDelayedTransition(getBinding().root, transition)
            // Flips between VISIBLE and GONE, and GONE also frees the bar's layout space; any
            // exception thrown while toggling is caught and ignored.
            getBinding().navbar.visibility = if (getBinding().navbar.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        } catch (e: Exception) {
        }
    }
}
