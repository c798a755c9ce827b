package com.tortanix.android.networking.error

/**
 * Error class used by the networking layer.
 *
 * @property code Numeric error code. See [APIErrorCode].
 * @property message Human-readable error message.
 * @property localError Whether or not this error is from the server (false) or was generated locally (true)
 * @property codifiedErrorCode The [APIErrorCode] matching this error, [APIErrorCode.UNDEFINED] if none matches
 * @property throwable Underlying exception or null
 */
data class TortanixError(
    val code: Int,
    val message: String,
    val localError: Boolean = false,
    val codifiedErrorCode: APIErrorCode = APIErrorCode.fromCode(code),
    val throwable: Throwable? = null
) {

    /**
     * Secondary constructor for creating a [TortanixError] with a custom [APIErrorCode]
     */
    constructor(code: APIErrorCode, message: String, localError: Boolean = false, throwable: Throwable? = null) :
        this(
            code = code.code,
            message = message,
            localError = localError,
            codifiedErrorCode = code,
            throwable = throwable
        )

    /**
     * Local errors get an M before the code, e.g. "Timed out (M14)". A server error reads "Timed
     * out (14)".
     */
    override fun toString() = "$message (${if (localError) "M" else ""}$code)"
}
