/*
 * Looks up TortanixConfig in the Koin scope of the given ComponentCallbacks on every invoke,
 * passing the optional qualifier and parameters factory through unchanged.
 */
package com.tortanix.android.ui.locator

import android.content.ComponentCallbacks
import com.tortanix.android.config.tortanix.TortanixConfig
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * A null qualifier or parameters is passed through as null, and the parameters factory is handed
 * to Koin rather than called here.
 */
internal class ConfigProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Any? {
    /**
     * Each invoke passes TortanixConfig::class, qualifier and parameters as given. Nothing is
     * cached here.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any? = callbacks.getKoinScope().get<TortanixConfig>(TortanixConfig::class, qualifier, parameters)
}
