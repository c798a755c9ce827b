package com.tortanix.android.ui.billpay.addPayment

import com.google.android.material.datepicker.CalendarConstraints
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlinx.parcelize.Parcelize

/**
 * Parcelled with the valid days it holds, so a picker that saves and restores its constraints
 * keeps them.
 */
@Parcelize
class PaymentDateValidator(private val validDays: List<LocalDate>): CalendarConstraints.DateValidator {

    /**
     * Picker days arrive as UTC-midnight epoch millis, so reading them in UTC gives the calendar
     * day. A day is selectable only when it equals some valid date's date under the payment model
     * in use when the picker was built.
     */
    override fun isValid(dateLongMS: Long): Boolean = LocalDateTime.ofInstant(
        dateLongMS.let { Instant.ofEpochMilli(it) },
        ZoneOffset.UTC
    ).toLocalDate().let {
        validDays.find { d ->
            it == d
        } != null
    }
}
