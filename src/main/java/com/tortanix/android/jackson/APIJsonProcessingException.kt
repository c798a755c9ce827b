/*
 * Unchecked exception whose message and cause can each be omitted, via @JvmOverloads.
 */
package com.tortanix.android.jackson

class APIJsonProcessingException @JvmOverloads constructor(
    message: String? = null,
    cause: Throwable? = null
) : RuntimeException(message, cause)
