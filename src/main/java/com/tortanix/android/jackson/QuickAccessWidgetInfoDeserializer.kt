/*
 * Picks the QuickAccessInfoState subtype from the first field name of a JSON object: message gives
 * Unavailable, suffixDescription gives Available, and any other name gives Empty.
 */
package com.tortanix.android.jackson

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.tortanix.android.ui.quickaccess.widget.QuickAccessInfoState

class QuickAccessWidgetInfoDeserializer : JsonDeserializer<QuickAccessInfoState>() {
    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): QuickAccessInfoState {
        // Moves from the opening brace onto the first field name, so that currentName below names
        // that field.
        if (p.currentToken == JsonToken.START_OBJECT) {
            p.nextToken()
        }
        return when (p.currentName) {
            "message" -> p.readValueAs(QuickAccessInfoState.Unavailable::class.java)
            "suffixDescription" -> p.readValueAs(QuickAccessInfoState.Available::class.java)
            else -> {
                // Consumes each remaining name and value, skipping nested content, so that the
                // parser is left past the object's fields.
                while (p.currentToken == JsonToken.FIELD_NAME) {
                    p.nextToken()
                    p.skipChildren()
                    p.nextToken()
                }
                QuickAccessInfoState.Empty
            }
        }
    }
}
