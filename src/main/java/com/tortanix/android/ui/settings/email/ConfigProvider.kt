/*
 * Looks up TortanixConfig in the Koin scope attached to the given component on every invocation,
 * passing along the optional qualifier and parameters.
 */
package com.tortanix.android.ui.settings.email

import android.content.ComponentCallbacks
import com.tortanix.android.config.tortanix.TortanixConfig
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the TortanixConfig from the Koin scope of the given component
internal class ConfigProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> TortanixConfig {
    /**
     * The opt-in is needed because getKoinScope is internal Koin API; this class keeps no result,
     * so each call resolves through the scope again.
     */
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): TortanixConfig =
        callbacks.getKoinScope().get(TortanixConfig::class, qualifier, parameters)
}
