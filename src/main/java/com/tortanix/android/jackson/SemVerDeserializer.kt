/*
 * Turns a JSON token's text into a SemVer with SemVer.parse, the reverse of SemVerSerializer.
 */
package com.tortanix.android.jackson

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.tortanix.android.config.SemVer

class SemVerDeserializer : JsonDeserializer<SemVer>() {

    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): SemVer {
        return SemVer.parse(p.text)
    }
}
