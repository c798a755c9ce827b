/*
 * Switches the user's current or default account through the account settings API, based on the
 * change type and account number in its navigation arguments. onStart checks for cached user info
 * and logs out if it is missing. onCreateView sets the action bar title and publishes result 0
 * under "SettingsChangeAccount". onResume then sends the request in a coroutine and shows progress
 * in the binding's network overlay. On success it resets the user info cache, publishes result -1
 * under the same key and pops the back stack; on failure it shows the error in the overlay and
 * stays open.
 */
package com.tortanix.android.ui.settings.userinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.MMSession
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.caching.Cache
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.settings.AccountSettingsAPI
import com.tortanix.android.networking.stores.settings.model.request.ChangeAccountRequest
import com.tortanix.android.networking.stores.settings.model.response.ChangeCurrentAccountResponse
import com.tortanix.android.networking.stores.userinfo.UserInfoStore
import com.tortanix.android.networking.stores.userinfo.model.response.UserInfo
import com.tortanix.android.ui.login.model.LogoutReason
import com.tortanix.android.ui.settings.model.AccountChangeType
import com.tortanix.android.utils.MFragment
import app.databinding.GenericRecyclerBinding
import kotlinx.coroutines.launch
import app.settings.userinfo.SettingsChangeAccountFragmentArgs
import org.koin.android.ext.android.inject

public class SettingsChangeAccountFragment() : MFragment<GenericRecyclerBinding>() {
  /**
   * Used only to log the user out when no user info is cached.
   */
  private val mmSession: MMSession by inject()

  internal val accountSettingsApi: AccountSettingsAPI by inject()

  private val userInfoStore: UserInfoStore by inject()

  /**
   * Carries the accountNumber to switch to and the changeType, which picks the endpoint and the
   * texts shown.
   */
  private val args: SettingsChangeAccountFragmentArgs by navArgs()

  /**
   * Set from the cached user info in onStart; stays null if there is none.
   */
  private var accounts: List<*>? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
    val supportActionBar: ActionBar? = (activity as AppCompatActivity).supportActionBar
    if (supportActionBar != null) {
      // Only CURRENT gets the current-account title; every other change type gets the
      // default-account title.
      supportActionBar.setTitle(if (args.changeType == AccountChangeType.CURRENT) {
        translate("mobile.settings.switching-current-account")
      } else {
        translate("mobile.settings.switching-default-account")
      })
    }

    // The success path later reuses this key with -1, replacing this 0, so a listener gets 0
    // unless the switch succeeds.
    setFragmentResult("SettingsChangeAccount", bundleOf("result" to 0, "changeType" to args.changeType))
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  // Performs the requested account switch, then reports the result and leaves the screen.
  override fun onResume() {
    super.onResume()
    // With no cached user info no request is sent; onStart will already have called logout once,
    // so logout runs again here.
    if (userInfoStore.userInfo == null) {
      mmSession.logout(LogoutReason.UserSession())
    } else {
      // The coroutine is tied to the fragment's lifecycle, and each resume launches a new one, so
      // returning to this screen sends the request again.
      lifecycleScope.launch {
        val changeAccountRequest: ChangeAccountRequest = ChangeAccountRequest(args.accountNumber)
        if (args.changeType != AccountChangeType.DEFAULT) {
          // A change type that is neither DEFAULT nor CURRENT ends the coroutine without sending a
          // request or changing the overlay.
          if (args.changeType != AccountChangeType.CURRENT) {
            return@launch
          }
          getBinding().networkOverlay.loadingMessageText = translate("mobile.settings.switching-current-account")
          getBinding().networkOverlay.loading = true
          // Suspends until the server answers, while the overlay shows the loading message.
          val apiResponse: Try<ChangeCurrentAccountResponse, TortanixError> = accountSettingsApi.changeActiveAccount(changeAccountRequest)
          if (apiResponse.isSuccessful()) {
            apiResponse.success
            getBinding().networkOverlay.loading = false
            val userInfoCache: Cache<UserInfo> = userInfoStore.userInfoCache
            // The cached user info is reset before the result is published and the screen closes.
            userInfoCache.clearAndGetData()
            setFragmentResult("SettingsChangeAccount", bundleOf("result" to -1, "changeType" to args.changeType))
            findNavController().popBackStack()
          }

          // On failure the screen stays open and the overlay shows the error's toString text.
          if (apiResponse.isError()) {
            val error: TortanixError = apiResponse.error
            getBinding().networkOverlay.errorMessageText = error.toString()
            getBinding().networkOverlay.error = true
          }
        } else {
          // Same flow as the CURRENT branch, but it calls the default-account endpoint, whose
          // success carries no payload.
          getBinding().networkOverlay.loadingMessageText = translate("mobile.settings.switching-default-account")
          getBinding().networkOverlay.loading = true
          val apiResponse1: Try<Unit, TortanixError> = accountSettingsApi.changeDefaultAccount(changeAccountRequest)
          if (apiResponse1.isSuccessful()) {
            apiResponse1.success
            getBinding().networkOverlay.loading = false
            val userInfoCache: Cache<UserInfo> = userInfoStore.userInfoCache
            userInfoCache.clearAndGetData()
            setFragmentResult("SettingsChangeAccount", bundleOf("result" to -1, "changeType" to args.changeType))
            findNavController().popBackStack()
          }

          if (apiResponse1.isError()) {
            val error: TortanixError = apiResponse1.error
            getBinding().networkOverlay.errorMessageText = error.toString()
            getBinding().networkOverlay.error = true
          }
        }
      }
    }
  }

  /**
   * Runs before onResume on each start and captures the user's accounts while user info is
   * present.
   */
  override fun onStart() {
    super.onStart()
    val userInfo: UserInfo? = userInfoStore.userInfo
    if (userInfo == null) {
      mmSession.logout(LogoutReason.UserSession())
    } else {
      accounts = userInfo.userAccounts
    }
  }

  override fun inflateBinding(inflater: LayoutInflater): GenericRecyclerBinding {
    // The inflated layout supplies the networkOverlay that onResume uses for loading and error
    // states.
    return GenericRecyclerBinding.inflate(inflater)
  }

  public companion object
}
