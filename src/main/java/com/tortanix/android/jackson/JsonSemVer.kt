/*
 * Lets a field or class carry SemVer as a JSON string, using SemVerSerializer to write it and
 * SemVerDeserializer to read it.
 */
package com.tortanix.android.jackson

import com.fasterxml.jackson.annotation.JacksonAnnotationsInside
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize

@JacksonAnnotationsInside
@JsonSerialize(using = SemVerSerializer::class)
@JsonDeserialize(using = SemVerDeserializer::class)
@Target(AnnotationTarget.FIELD, AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonSemVer
