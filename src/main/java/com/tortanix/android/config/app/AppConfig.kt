/*
 * Holds app-wide settings read from Android resources at construction, along with hardcoded
 * version values, size limits and the demo-mode flag. Because every eager property reads the
 * injected Context, Koin must already provide a Context before an instance is created. configPath
 * combines cuid, subconfig and demo mode each time it is read.
 */
package com.tortanix.android.config.app

import android.content.Context
import com.tortanix.android.config.Installation
import com.google.android.gms.common.GoogleApiAvailability
import org.koin.java.KoinJavaComponent
import app.di.Bool
import app.di.Strings

class AppConfig {
    /**
     * Resolved through Koin and read during construction by the property initializers below.
     */
    private val context: Context by KoinJavaComponent.inject(Context::class.java)

    val name: String = context.resources.getString(Strings.app_name)
    val version: String = "5.1.63"
    val versionCode: Int = 5163

    /** The system property tortanix.host, where set, points the app at another server. */
    val tortanixHost: String = System.getProperty("tortanix.host") ?: context.resources.getString(Strings.Config_tortanix_host)
    val tortanixURLBase: String = context.resources.getString(Strings.Config_tortanix_url_base)

    val maxJsonSize = 10 * 1000 * 1000 // limit JSON size to 10MB
    /**
     * 7,500,000 bytes, three quarters of the JSON limit.
     */
    val maxFileSize = maxJsonSize.toDouble() * 3 / 4
    /**
     * About 7.15, because this divides by 1024 twice while the limits above use powers of 1000.
     */
    val maxFileSizeMB = maxFileSize / 1024 / 1024

    val showAuditImages = context.resources.getBoolean(Bool.Config_showAuditImagesInRDC)
    val allowRememberUsername = context.resources.getBoolean(Bool.Config_allowRememberUsername)
    val showRememberUsernameWarning = context.resources.getBoolean(Bool.Config_showRememberUsernameWarning)

    /**
     * 0 is ConnectionResult.SUCCESS, so any other status counts as unavailable.
     */
    val googleServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0

    private var isDemoMode = false
    val installationId: String = Installation.id(context)

    val cuid: String = context.resources.getString(Strings.Config_cuid)
    var subconfig: String = context.resources.getString(Strings.Config_subconfig)

    /**
     * Recomputed on every read, so changes to subconfig or demo mode take effect at once. For
     * example, cuid "c" with subconfig "s" in demo mode gives "c-s--demo".
     */
    val configPath get() = buildString {
        append(cuid)
        if (!subconfig.isNullOrEmpty()) append("-$subconfig")
        if (isDemoMode) append("--demo")
    }

    fun isDemoMode() = isDemoMode
    fun setDemoMode(isDemoMode: Boolean) { this.isDemoMode = isDemoMode }
}
