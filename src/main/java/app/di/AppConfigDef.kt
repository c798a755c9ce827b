/*
 * Builds a new AppConfig with no dependencies; scope and parameters go unused.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.config.app.AppConfig
import org.koin.core.parameter.ParametersHolder

val AppConfigDef = { _: Scope, _: ParametersHolder ->
    AppConfig()
}
