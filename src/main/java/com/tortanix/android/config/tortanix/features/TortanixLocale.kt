/*
 * Maps app language choices to a java.util.Locale and a tag string, resolving SystemDefault from
 * the device locale.
 */
package com.tortanix.android.config.tortanix.features

import java.util.Locale

enum class TortanixLocale(val languageTag: String = "") {
    SystemDefault,
    English("en-US"),
    Spanish("es");

    companion object {
        fun TortanixLocale.asLocale(): Locale =
            when (this) {
                SystemDefault -> {
                    val systemDefaultLocale = Locale.getDefault()

                    // Fall back to English when the system language is not one of ours
                    val isUnsupported = entries.none { it.languageTag == systemDefaultLocale.language }
                    // Only the device language is compared: es-MX gives "es", which matches
                    // Spanish, so es-MX is returned, while "en" never equals "en-US" and yields
                    // en-US.
                    if (isUnsupported) {
                        Locale.forLanguageTag(English.languageTag)
                    } else {
                        systemDefaultLocale
                    }
                }
                else -> {
                    Locale.forLanguageTag(languageTag)
                }
            }

        fun TortanixLocale.getLocaleTag(): String =
            when (this) {
                SystemDefault, English -> {
                    // Goes through asLocale, so SystemDefault on a Spanish device gives "es";
                    // English and any other device give "en_US", with an underscore.
                    if (asLocale().language == Spanish.languageTag) {
                        "es"
                    } else {
                        "en_US"
                    }
                }
                Spanish -> "es"
            }

    }
}
