package com.tortanix.android.jackson

import com.fasterxml.jackson.annotation.JacksonAnnotationsInside
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize

/**
 * This takes a money/currency value represented as a string,
 * and (de)serializes it as a [java.math.BigDecimal] rounded to [value] decimals.
 */

@JsonDeserialize(using = MoneyDeserializer::class)
@JsonSerialize(using = MoneySerializer::class)
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
@JacksonAnnotationsInside
annotation class JsonMoneyString(
    val value: Int = 2
)
