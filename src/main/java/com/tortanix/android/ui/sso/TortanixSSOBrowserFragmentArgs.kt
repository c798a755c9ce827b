package com.tortanix.android.ui.sso

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/** Arguments of the SSO browser, as put by [SsoActions.ActionSsoHandoffToSsoBrowser]. */
data class TortanixSSOBrowserFragmentArgs(
    val title: String,
    val url: String,
    val fromPostLogin: Boolean = false,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TortanixSSOBrowserFragmentArgs {
            bundle.setClassLoader(TortanixSSOBrowserFragmentArgs::class.java.classLoader)
            val title = bundle.getString("title") ?: ""
            val url = bundle.getString("url")
                ?: throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            return TortanixSSOBrowserFragmentArgs(title, url, bundle.getBoolean("fromPostLogin", false))
        }
    }
}
