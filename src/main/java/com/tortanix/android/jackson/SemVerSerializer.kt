/*
 * Writes a SemVer as a JSON string from its toString, the text that SemVerDeserializer passes back
 * into SemVer.parse.
 */
package com.tortanix.android.jackson

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider
import com.tortanix.android.config.SemVer

class SemVerSerializer : JsonSerializer<SemVer>() {

    override fun serialize(value: SemVer, gen: JsonGenerator, serializers: SerializerProvider) {
        gen.writeString(value.toString())
    }
}
