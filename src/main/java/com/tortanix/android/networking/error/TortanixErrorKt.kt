/*
 * Wraps a TortanixError unchanged as a ResultState failure or a Try error.
 */
@file:JvmName("TortanixErrorKt")

package com.tortanix.android.networking.error

import com.tortanix.android.networking.Try
import app.result.ResultState

fun TortanixError.toState(): ResultState.Failure = ResultState.Failure(error = this)

fun TortanixError.toTry(): Try.Error<TortanixError> = Try.Error(this)
