/*
 * One hold entry from the response, read by Jackson and made Parcelable by @Parcelize. The
 * initialHoldDateISO and releaseDateISO JSON fields map to LocalDate properties, and amount is
 * kept as an exact BigDecimal.
 */
package com.tortanix.android.networking.stores.holds.model.response

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.time.LocalDate

@Parcelize
data class HoldData(
    val amount: BigDecimal,

    @JsonProperty("initialHoldDateISO")
    val initialHoldDate: LocalDate,

    @JsonProperty("releaseDateISO")
    val releaseDate: LocalDate,

    val days: Int,
    val suffix: String,
    val suffixDescription: String,
    val reason: String,
    val location: String,
    val debitCreditCode: String
) : Parcelable
