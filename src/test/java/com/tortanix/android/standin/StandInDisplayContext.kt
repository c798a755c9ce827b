package com.tortanix.android.standin

import android.view.Display
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowDisplay

/**
 * Host-side stand-in for an activity's display: Robolectric gives every activity the application's
 * context as its base, a context without a display, where a device gives it the activity's own.
 * Its display is the host's default display; everything else is Robolectric's ShadowContextImpl.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
class StandInDisplayContext : ShadowContextImpl() {
    @Implementation
    protected fun getDisplay(): Display = ShadowDisplay.getDefaultDisplay()
}
