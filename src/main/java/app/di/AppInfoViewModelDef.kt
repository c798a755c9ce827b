package app.di

import am.b_2
import com.tortanix.android.config.app.preferences.SharedPreferencesStore
import com.tortanix.android.ui.about.model.AppInfoViewModel
import xl.a_2

/**
 * Only SharedPreferencesStore is passed; the second lambda argument goes unused.
 */
val AppInfoViewModelDef = { it: b_2, _: a_2 ->
    AppInfoViewModel(
        it.f(SharedPreferencesStore::class, null, null)
    )
}
