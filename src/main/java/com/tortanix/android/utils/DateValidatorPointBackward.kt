/*
 * A Material date picker validator that accepts only dates at or before one fixed
 * epoch-millisecond point. It is Parcelable so the picker's constraints can be saved and restored:
 * writeToParcel writes the single long and the Parcel constructor reads it back, so both must stay
 * in step.
 */
package com.tortanix.android.utils

import android.os.Parcel
import com.google.android.material.datepicker.CalendarConstraints
import android.os.Parcelable
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset

class DateValidatorPointBackward(private val point: Long): CalendarConstraints.DateValidator {
    constructor(parcel: Parcel) : this(parcel.readLong())

    /**
     * The bound is inclusive, so a date exactly equal to point is still selectable.
     */
    override fun isValid(date: Long) = date <= point
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(point)
    }
    override fun describeContents() = 0
    companion object CREATOR : Parcelable.Creator<DateValidatorPointBackward> {
        override fun createFromParcel(parcel: Parcel) = DateValidatorPointBackward(parcel)
        override fun newArray(size: Int) = arrayOfNulls<DateValidatorPointBackward?>(size)
        fun before(point: Long) = DateValidatorPointBackward(point)
        /**
         * Today's date (from the device's default zone) at UTC midnight in epoch milliseconds.
         */
        fun createForToday() = before(LocalDate.now(ZoneId.systemDefault()).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli())
    }
}
