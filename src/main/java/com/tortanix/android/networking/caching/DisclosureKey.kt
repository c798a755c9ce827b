/*
 * Wraps a string in a data class, so equal strings give equal keys.
 */
package com.tortanix.android.networking.caching

data class DisclosureKey(val disclosure: String)
