package com.tortanix.android.ui.billpay.addPayment

import android.os.Parcel
import com.google.android.material.datepicker.CalendarConstraints
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset

class PaymentDateValidator(val fragment: BillpayMakePaymentFragment): CalendarConstraints.DateValidator {

    /**
     * Picker days arrive as UTC-midnight epoch millis, so reading them in UTC gives the calendar
     * day. A day is selectable only when it equals some valid date's date under the current
     * payment model.
     */
    override fun isValid(dateLongMS: Long): Boolean = LocalDateTime.ofInstant(
        dateLongMS.let { Instant.ofEpochMilli(it) },
        ZoneOffset.UTC
    ).toLocalDate().let {
        fragment.makePaymentViewModel.validDates.find { d ->
            it == d.getDateForPaymentModel(fragment.viewModel.paymentModel)
        } != null
    }

    // Nothing is written to the parcel
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int = 0
}
