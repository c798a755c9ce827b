/*
 * Pairs one year-to-date account suffix with a color Int, parcelable for Android.
 */
package com.tortanix.android.networking.stores.ytd.model.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class YTDInfo(val info : YTDSuffix,
                   val color : Int) : Parcelable
