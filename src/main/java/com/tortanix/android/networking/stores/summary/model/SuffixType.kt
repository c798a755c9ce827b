/*
 * Names the three account kinds, each with a plural display title.
 */
package com.tortanix.android.networking.stores.summary.model

enum class SuffixType(val title: String) {
    SHARE("Shares"),
    LOAN("Loans"),
    CERTIFICATE("Certificates")
}
