package app.di

import am.b_2
import com.tortanix.android.config.app.AppConfig
import com.tortanix.android.config.app.AppI18n
import com.tortanix.android.config.app.preferences.SharedPreferencesStore
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.ui.about.model.DeveloperOptionsViewModel
import xl.a_2

/**
 * All four dependencies are passed by position, so they must stay in DeveloperOptionsViewModel's
 * constructor parameter order.
 */
val DeveloperOptionsViewModelDef = { it: b_2, _: a_2 ->
    DeveloperOptionsViewModel(
        it.f(SharedPreferencesStore::class, null, null),
        it.f(AppI18n::class, null, null),
        it.f(TortanixConfig::class, null, null),
        it.f(AppConfig::class, null, null)
    )
}
