/*
 * Data class whose equality covers suffix plus optional year and month.
 */
package com.tortanix.android.networking.caching

data class HistoryKey(val suffix: String, val year: Int? = null, val month: Int? = null)
