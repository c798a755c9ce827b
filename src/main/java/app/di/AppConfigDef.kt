package app.di

import am.b_2
import com.tortanix.android.config.app.AppConfig
import xl.a_2

/**
 * Takes no dependencies, and every call builds a new AppConfig.
 */
val AppConfigDef = { _: b_2, _: a_2 ->
    AppConfig()
}
