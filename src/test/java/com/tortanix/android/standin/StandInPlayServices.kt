package com.tortanix.android.standin

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Host-side stand-in for a device that has Google Play services (Robolectric's has none):
 * GoogleApiAvailability finds them.
 */
@Implements(GoogleApiAvailability::class)
class StandInPlayServices {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}
