/*
 * Holds start and end bounds as plain strings, with no format or ordering enforced.
 */
package com.tortanix.android.networking.stores.notifications.model

data class ClearedCheckRange(
    val start: String,
    val end: String
)
