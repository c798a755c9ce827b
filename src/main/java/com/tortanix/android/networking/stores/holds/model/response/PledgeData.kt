package com.tortanix.android.networking.stores.holds.model.response

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.time.LocalDate

/**
 * Holds metadata about a [Pledge]
 * @property initialPledgeDate The date on which the pledge activated
 * @property releaseDate The date on which the pledge was or will be released
 * @property originalAmount The original value of the [Pledge]
 * @property currentAmount The current value of the [Pledge]
 * @property suffix The suffix of the [Pledge]
 * @property suffixDescription A description of the [suffix]
 * @property loanNumber The loan number associated with the [Pledge]
 */
@Parcelize
data class PledgeData(
    @param:JsonProperty("initialPledgeDateISO")
    val initialPledgeDate: LocalDate,
    @param:JsonProperty("releaseDateISO")
    val releaseDate: LocalDate? = null,

    val originalAmount: BigDecimal,
    val currentAmount: BigDecimal,

    val suffix: String,
    val suffixDescription: String,
    val loanNumber: String,
) : Parcelable
