/*
 * Koin definition that builds AppInfoViewModel from the SharedPreferencesStore resolved in the
 * given scope.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.config.app.preferences.SharedPreferencesStore
import com.tortanix.android.ui.about.model.AppInfoViewModel
import org.koin.core.parameter.ParametersHolder

/**
 * Parameters are ignored; Koin throws if no SharedPreferencesStore definition can be resolved from
 * this scope.
 */
val AppInfoViewModelDef = { it: Scope, _: ParametersHolder ->
    AppInfoViewModel(
        it.get<SharedPreferencesStore>()
    )
}
