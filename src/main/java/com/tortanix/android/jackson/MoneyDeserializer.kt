/*
 * Reads a JSON value's text as a BigDecimal with a fixed number of decimals, taken from the
 * property's JsonMoneyString annotation or else 2.
 */
package com.tortanix.android.jackson

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.BeanProperty
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.deser.ContextualDeserializer
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import java.math.BigDecimal
import java.math.RoundingMode

class MoneyDeserializer @JvmOverloads constructor(
    private val decimals: Int = 2
) : StdDeserializer<BigDecimal>(BigDecimal::class.java), ContextualDeserializer {

    /**
     * Jackson calls this per property before deserializing it, so each property gets an instance
     * with that annotation's scale, or this instance's decimals when there is none.
     */
    override fun createContextual(ctxt: DeserializationContext?, property: BeanProperty?): JsonDeserializer<*> {
        return MoneyDeserializer(
            property?.getAnnotation(JsonMoneyString::class.java)?.value ?: decimals
        )
    }

    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): BigDecimal {
        // Text 12.345 with decimals 2 gives 12.35; non-numeric text makes the BigDecimal
        // constructor throw NumberFormatException.
        return BigDecimal(p.text).setScale(decimals, RoundingMode.HALF_UP)
    }
}
