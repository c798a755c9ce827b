/*
 * Lists the API versions, each printing as its path segment, with V5 as the default.
 */
package com.tortanix.android.networking

enum class MAPIVersion(val path: String) {
    V1("v1"),
    V2("v2"),
    V3("v3"),
    V4("v4"),
    V5("v5"),
    V6("v6"),
    ;
    companion object {
        private val DefaultVersion = V5
        val defaultVersion: MAPIVersion
            get() = DefaultVersion
    }

    override fun toString(): String = this.path
}
