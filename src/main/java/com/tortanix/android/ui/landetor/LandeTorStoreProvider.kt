/*
 * Looks up a LandeTorStore lazily: each invoke resolves it from the Koin scope of the given
 * component, using the optional qualifier and parameters.
 */
package com.tortanix.android.ui.landetor

import android.content.ComponentCallbacks
import com.tortanix.android.networking.stores.landetor.LandeTorStore
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class LandeTorStoreProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: Function0<ParametersHolder>?) : Function0<LandeTorStore> {
    /**
     * Opt-in is needed because getKoinScope is marked as internal Koin API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): LandeTorStore = callbacks.getKoinScope().get<LandeTorStore>(clazz = LandeTorStore::class, qualifier = qualifier, parameters = parameters)
}
