/*
 * Holds the credit-score summary values that Jackson reads, where the keys score and
 * notificationsCount also fill creditScore and alerts. Every field has a default, so missing keys
 * still build an object, and creditScore falls back to a dash.
 */
package com.tortanix.android.ui.summary.model

import com.fasterxml.jackson.annotation.JsonAlias
import com.tortanix.android.networking.error.TortanixError

data class SavvyMoneyData(
    val redirectUrl: String = "",
    @JsonAlias("score")
    val creditScore: String = "-",
    val scoreChange: String = "",
    @JsonAlias("notificationsCount")
    val alerts: String = "",
    val error: TortanixError? = null,
)
