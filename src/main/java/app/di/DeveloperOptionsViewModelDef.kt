/*
 * Builds DeveloperOptionsViewModel from four scope-resolved dependencies: the preferences store,
 * AppI18n, TortanixConfig and AppConfig.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.config.app.AppConfig
import com.tortanix.android.config.app.AppI18n
import com.tortanix.android.config.app.preferences.SharedPreferencesStore
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.ui.about.model.DeveloperOptionsViewModel
import org.koin.core.parameter.ParametersHolder

/**
 * The arguments are positional and must follow the constructor's order; TortanixConfigDef in turn
 * needs TortanixConfigAPI and SharedPreferencesStore, so both must also be resolvable here.
 */
val DeveloperOptionsViewModelDef = { it: Scope, _: ParametersHolder ->
    DeveloperOptionsViewModel(
        it.get<SharedPreferencesStore>(),
        it.get<AppI18n>(),
        it.get<TortanixConfig>(),
        it.get<AppConfig>()
    )
}
