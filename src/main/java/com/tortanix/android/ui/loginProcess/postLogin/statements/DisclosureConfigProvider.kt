/*
 * Resolves an ErrorHandler from the Koin scope tied to the given component each time it is called.
 * It passes the stored qualifier and parameters, so it can stand in wherever a plain () ->
 * ErrorHandler is expected.
 */
package com.tortanix.android.ui.loginProcess.postLogin.statements

import android.content.ComponentCallbacks
import postlogin.ErrorHandler
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves [ErrorHandler] from the Koin scope of [callbacks]. */
class DisclosureConfigProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> ErrorHandler {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): ErrorHandler {
        return callbacks.getKoinScope().get(
            ErrorHandler::class, qualifier, parameters
        )
    }
}
