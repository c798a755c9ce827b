/*
 * Holds either a success value or an error value; reading the other side's property throws
 * IllegalStateException, so callers check isSuccessful or isError, or match on the subtype, before
 * reading.
 */
package com.tortanix.android.networking

sealed class Try<out SuccessT, out ErrorT> {
    fun isSuccessful(): Boolean {
        return this is Success
    }

    fun isError(): Boolean {
        return this is Error
    }

    abstract val success: SuccessT

    abstract val error: ErrorT

    data class Success<out SuccessT>(override val success: SuccessT): Try<SuccessT, Nothing>() {
        override val error: Nothing
            get() = throw IllegalStateException("Not an error")
    }

    data class Error<out ErrorT>(override val error: ErrorT): Try<Nothing, ErrorT>() {
        override val success: Nothing
            get() = throw IllegalStateException("Not a success")
    }

    companion object
}
