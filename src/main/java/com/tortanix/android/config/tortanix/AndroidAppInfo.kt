/*
 * Holds an optional url and appID; active is always true.
 */
package com.tortanix.android.config.tortanix

data class AndroidAppInfo(
    val url: String? = null,
    val appID: String? = null,
) {
    val active = true
}
