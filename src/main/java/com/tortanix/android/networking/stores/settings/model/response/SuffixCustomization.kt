/*
 * Describes one suffix with an optional color and a favorite flag; @Parcelize generates the
 * Parcelable code.
 */
package com.tortanix.android.networking.stores.settings.model.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * favorite defaults to false when the constructor omits it.
 */
@Parcelize
data class SuffixCustomization(
    val suffix: String,
    val favorite: Boolean = false,
    val color: String?,
) : Parcelable
