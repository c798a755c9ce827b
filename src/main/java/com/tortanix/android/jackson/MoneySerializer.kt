/*
 * Writes a BigDecimal as a JSON string rounded to the decimals in the property's JsonMoneyString
 * annotation, or 2 when there is none.
 */
package com.tortanix.android.jackson

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.BeanProperty
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.ser.ContextualSerializer
import com.fasterxml.jackson.databind.ser.std.StdSerializer
import java.math.BigDecimal
import java.math.RoundingMode

class MoneySerializer @JvmOverloads constructor(
    private val decimals: Int = 2
) : StdSerializer<BigDecimal>(BigDecimal::class.java), ContextualSerializer {

    /**
     * Jackson calls this per property before serializing it and returns a new instance holding
     * that property's scale, so one instance is not shared across differing annotations.
     */
    override fun createContextual(prov: SerializerProvider, property: BeanProperty?): JsonSerializer<*> {
        return MoneySerializer(
            property?.getAnnotation(JsonMoneyString::class.java)?.value ?: decimals
        )
    }

    override fun serialize(value: BigDecimal, gen: JsonGenerator, serializers: SerializerProvider) {
        // The output is a string, not a number: 10 with decimals 2 becomes "10.00", and 1.005
        // becomes "1.01".
        gen.writeString(value.setScale(decimals, RoundingMode.HALF_UP).toString())
    }
}
