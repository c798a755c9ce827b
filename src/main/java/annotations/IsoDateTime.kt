package annotations

import com.fasterxml.jackson.annotation.JacksonAnnotationsInside
import com.fasterxml.jackson.annotation.JsonFormat

/**
 * A date-time that travels as an ISO-8601 string (e.g. "2024-05-01T10:15:30"), not as a timestamp.
 */
@JacksonAnnotationsInside
@JsonFormat(shape = JsonFormat.Shape.STRING)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class IsoDateTime

/**
 * UserInfo's name for the same marker.
 */
typealias DateTimeProperty = IsoDateTime
