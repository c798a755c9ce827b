package json

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

/**
 * The one Jackson mapper of the app: Kotlin data classes by their field names, java.time values as
 * ISO-8601 strings, unknown fields ignored, and an empty body (Unit) written as `{}`.
 */
object JsonMapperHolder {
    val mapper: ObjectMapper = jacksonObjectMapper()
        .registerModule(JavaTimeModule())
        .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
        .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
        .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)

    fun toJson(value: Any?): String = mapper.writeValueAsString(value)

    fun toJsonBytes(value: Any?): ByteArray = mapper.writeValueAsBytes(value)
}
