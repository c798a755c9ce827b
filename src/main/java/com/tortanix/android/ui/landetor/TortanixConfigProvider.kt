/*
 * Looks up TortanixConfig from the Koin scope of the given component each time it is invoked,
 * passing along the optional qualifier and lazily supplied parameters.
 */
package com.tortanix.android.ui.landetor

import android.content.ComponentCallbacks
import com.tortanix.android.config.tortanix.TortanixConfig
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class TortanixConfigProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: Function0<ParametersHolder>?) : Function0<TortanixConfig> {
    /**
     * Required because getKoinScope is flagged as internal Koin API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): TortanixConfig = callbacks.getKoinScope().get<TortanixConfig>(
        clazz = TortanixConfig::class,
        qualifier = qualifier,
        parameters = parameters
    )
}
