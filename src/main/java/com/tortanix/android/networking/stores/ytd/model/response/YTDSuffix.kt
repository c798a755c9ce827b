/*
 * One account's year-to-date figures: identity fields plus interest, withholding and penalties,
 * each split into this year and last year.
 */
package com.tortanix.android.networking.stores.ytd.model.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import java.math.BigDecimal

@Parcelize
data class YTDSuffix(val suffix  : String,
                     val description : String,
                     val suffixType: YTDSuffixType,
                     val interestThisYear : BigDecimal,
                     val interestLastYear : BigDecimal,
                     val withholdingThisYear : BigDecimal,
                     val withholdingLastYear : BigDecimal,
                     val penaltiesThisYear : BigDecimal,
                     val penaltiesLastYear : BigDecimal) : Parcelable
