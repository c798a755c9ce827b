/*
 * Resolves a TortanixConfig from the Koin scope tied to the given component each time it is
 * called. It passes the stored qualifier and parameters, so it can serve as a plain () ->
 * TortanixConfig.
 */
package com.tortanix.android.ui.loginProcess.postLogin.statements

import android.content.ComponentCallbacks
import com.tortanix.android.config.tortanix.TortanixConfig
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves [TortanixConfig] from the Koin scope of [callbacks]. */
class TortanixConfigProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> TortanixConfig {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): TortanixConfig {
        // Koin throws here if the scope has no matching definition.
        return callbacks.getKoinScope().get(
            TortanixConfig::class, qualifier, parameters
        )
    }
}
