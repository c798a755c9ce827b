/*
 * Extension helpers for unwrapping, chaining and combining Try values. Each helper branches on
 * Success or Error: transforms act on one side and pass the other side through unchanged. guard
 * and guardAll hand an error to a block typed Nothing, so that block can never fall through, and
 * the caller continues with plain values. guard is inline, so its block may also return from the
 * enclosing function; the non-inline guardAll overloads need a block that throws.
 */
@file:JvmName("TryKt")

package com.tortanix.android.networking

import com.tortanix.android.networking.error.TortanixError

/**
 * T has no upper bound, so a Success holding null also yields null and the result cannot tell the
 * two cases apart.
 */
internal fun <T, E: Any> Try<T, E>.orNull(): T? {
    return when (this) {
        is Try.Success -> success
        is Try.Error -> null
    }
}

internal fun <SuccessT : Any, ErrorT : Any> Try<SuccessT, ErrorT>.successOrNull(): SuccessT? {
    return when (this) {
        is Try.Success -> success
        is Try.Error -> null
    }
}

/**
 * t1 is checked before t2, so when both fail only t1's error reaches block.
 */
fun <T1, T2, E: Any> Try.Companion.guardAll(t1: Try<T1, E>,
                                             t2: Try<T2, E>,
                                             block: (error: E) -> Nothing): Pair<T1, T2> {
    return when (t1) {
        is Try.Success -> when (t2) {
            is Try.Success -> Pair(t1.success, t2.success)
            is Try.Error -> block(t2.error)
        }
        is Try.Error -> block(t1.error)
    }
}

internal fun <T, E : Any> Try<T, E>.onError(block: (E) -> Unit): Try<T, E> {
    // error is read only after isError confirms the case, because reading it on a Success throws.
    if (isError()) {
        block(error)
    }

    return this
}

internal inline fun <T, E : Any> Try<T, E>.onSuccess(block: (T) -> Unit): Try<T, E> {
    if (isSuccessful()) {
        block(success)
    }

    return this
}

internal fun <T, E : Any> Try<T, E>.orElse(block: (E) -> T): T {
    return when (this) {
        is Try.Success -> success
        is Try.Error -> block(error)
    }
}

/**
 * An Error is returned as the same instance, which type-checks because Error's success type is
 * Nothing.
 */
internal inline fun <SuccessT : Any, ErrorT : Any, NewSuccessT : Any> Try<SuccessT, ErrorT>.map(successMapper: (SuccessT) -> NewSuccessT): Try<NewSuccessT, ErrorT> {
    return when (this) {
        is Try.Success -> Try.Success(successMapper(success))
        is Try.Error -> this
    }
}

internal fun <SuccessT : Any, ErrorT : Any, NewSuccessT : Any> Try<SuccessT, ErrorT>.mapSuccess(mapper: (SuccessT) -> NewSuccessT): Try<NewSuccessT, ErrorT> {
    return when (this) {
        is Try.Success -> Try.Success(mapper(success))
        is Try.Error -> this
    }
}

internal inline fun <SuccessT : Any, ErrorT : Any, NewSuccessT : Any> Try<SuccessT, ErrorT>.flatMap(successMapper: (SuccessT) -> Try<NewSuccessT, ErrorT>): Try<NewSuccessT, ErrorT> {
    return when (this) {
        is Try.Success -> successMapper(success)
        is Try.Error -> this
    }
}

internal fun <SuccessT : Any, ErrorT : Any, NewSuccessT : Any> Try<SuccessT, ErrorT>.flatMapSuccess(successMapper: (SuccessT) -> Try<NewSuccessT, ErrorT>): Try<NewSuccessT, ErrorT> {
    return when (this) {
        is Try.Success -> successMapper(success)
        is Try.Error -> this
    }
}

/**
 * The first failure in the order t1, t2, t3 wins; for example, with t1 Success, t2 Error(a) and t3
 * Error(b), block receives a.
 */
internal fun <T1 : Any, T2 : Any, T3 : Any, E: Any> Try.Companion.guardAll(t1: Try<T1, E>, t2: Try<T2, E>, t3: Try<T3, E>, block: (error: E) -> Nothing): Triple<T1, T2, T3> {
    return when (t1) {
        is Try.Success -> when (t2) {
            is Try.Success -> when (t3) {
                is Try.Success -> Triple(t1.success, t2.success, t3.success)
                is Try.Error -> block(t3.error)
            }
            is Try.Error -> block(t2.error)
        }
        is Try.Error -> block(t1.error)
    }
}

internal fun <SuccessT : Any, ErrorT : Any, NewErrorT : Any> Try<SuccessT, ErrorT>.mapError(mapper: (ErrorT) -> NewErrorT): Try<SuccessT, NewErrorT> {
    return when (this) {
        is Try.Success -> this
        is Try.Error -> Try.Error(mapper(error))
    }
}

/**
 * The mapper may turn an error into a Success, which recovers, or into an Error of a new type.
 */
internal fun <SuccessT : Any, ErrorT : Any, NewErrorT : Any> Try<SuccessT, ErrorT>.flatMapError(errorMapper: (ErrorT) -> Try<SuccessT, NewErrorT>): Try<SuccessT, NewErrorT> {
    return when (this) {
        is Try.Success -> this
        is Try.Error -> errorMapper(error)
    }
}

/**
 * Unlike guardAll, this never escapes: it builds a new Error from the first failing input and runs
 * transform only when both inputs succeed.
 */
internal fun <T1 : Any, T2 : Any, ErrorT : Any, R : Any> Try.Companion.combine(t1: Try<T1, ErrorT>,
                                                                                t2: Try<T2, ErrorT>,
                                                                                transform: (T1, T2) -> R): Try<R, ErrorT> {
    return when (t1) {
        is Try.Success -> when (t2) {
            is Try.Success -> Try.Success(transform(t1.success, t2.success))
            is Try.Error -> Try.Error(t2.error)
        }
        is Try.Error -> Try.Error(t1.error)
    }
}

/**
 * Because this is inline, block can use a bare return to leave the calling function with the error
 * handled.
 */
internal inline fun <SuccessT : Any, ErrorT : Any> Try<SuccessT, ErrorT>.guard(block: (error: ErrorT) -> Nothing): SuccessT {
    return when (this) {
        is Try.Success -> success
        is Try.Error -> block.invoke(error)
    }
}

/**
 * Returns the receiver unchanged and only pins its static type to a TortanixError result.
 */
internal fun <T> Try<T, TortanixError>.asResult(): Try<T, TortanixError> {
    return this
}
