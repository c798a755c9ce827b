/*
 * Turns free-text addresses into Android Address results off the main thread. A single shared
 * scope runs each lookup on the IO dispatcher. A volatile running flag drops new requests while a
 * lookup is in flight. A result is posted back on the main dispatcher, while a null result or an
 * exception goes to onError.
 */
package com.tortanix.android.networking.stores.location.model

import android.content.Context
import android.location.Address
import android.location.Geocoder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

object GeocoderHelper : CoroutineScope {
    // Guards against starting a second lookup while one is in progress
    @Volatile
    private var running = false

    /**
     * SupervisorJob stops one failed child coroutine from cancelling the scope, so later lookups
     * can still launch.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob()

    fun translateAddress(context: Context, addressText: String, onGeocode: (List<Address>) -> Unit, onError: (String) -> Unit = {}) {
        // Checking and setting the flag under the lock lets only one caller through at a time.
        // Other callers return silently without either callback running.
        synchronized(this) {
            if (running) {
                return
            }
            running = true
        }
        launch(Dispatchers.IO) {
            running = true
            try {
                val geocoder = Geocoder(context, Locale.getDefault())
                // Asks for at most one match.
                val result: List<Address>? = geocoder.getFromLocationName(addressText, 1)
                launch(Dispatchers.Main) {
                    running = false
                    if (result != null) {
                        onGeocode(result)
                    } else {
                        onError("Unable to find nearby locations")
                    }
                }
            } catch (e: Exception) {
                // Clearing the flag here too lets later calls start after a failure. On this path,
                // onError runs on the IO thread.
                running = false
                onError("Unable to find nearby locations")
            }
        }
    }
}
