/*
 * Bridges OkHttp's callback-based Call into suspending functions: awaitResponse records the
 * caller's stack and hands it to enqueueAndAwait, which suspends until OkHttp reports a response
 * or a failure.
 */
package app.helpers

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resumeWithException

suspend fun Call.awaitResponse(): Response {
    // Capture the caller's stack trace, dropping this function's own frame,
    // so a failure points at the code that made the call.
    val stackTrace = Exception().stackTrace
    return this.enqueueAndAwait(stackTrace.copyOfRange(1, stackTrace.size))
}

@OptIn(ExperimentalCoroutinesApi::class)
suspend fun Call.enqueueAndAwait(callStack: Array<StackTraceElement>): Response =
    suspendCancellableCoroutine { continuation ->
        enqueue(
            object : Callback {
                override fun onResponse(
                    call: Call,
                    response: Response,
                ) {
                    // If the coroutine is cancelled before this response is delivered,
                    // ResponseCloser closes its body.
                    continuation.resume(response, onCancellation = ResponseCloser(response))
                }

                override fun onFailure(
                    call: Call,
                    e: IOException,
                ) {
                    // Cancelling the call also makes OkHttp report a failure, which is dropped
                    // here because the coroutine is already cancelled.
                    if (continuation.isCancelled) return
                    val exception = IOException(e.message, e)
                    // The OkHttp error stays as the cause, while the new exception carries the
                    // caller's stack.
                    exception.stackTrace = callStack
                    continuation.resumeWithException(exception)
                }
            },
        )

        continuation.invokeOnCancellation {
            try {
                cancel()
            } catch (t: Throwable) {
                // Errors while cancelling the call are ignored
            }
        }
    }
