/*
 * Immutable pair of boolean flags, both false unless a caller sets them.
 */
package com.tortanix.android.config.tortanix.footer

data class TortanixFooter(val ncua: Boolean = false, val equalHousing: Boolean = false)
