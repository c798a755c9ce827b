/*
 * Builds a HomeViewModel with no dependencies; scope and parameters go unused.
 */
package app.di

import org.koin.core.scope.Scope
import home.HomeViewModel
import org.koin.core.parameter.ParametersHolder

val HomeViewModelDef = { _: Scope, _: ParametersHolder ->
    HomeViewModel()
}
