/*
 * A result is idle, a message with optional text, or a failure with an optional error and message.
 */
package app.result

import com.tortanix.android.networking.error.TortanixError

sealed class ResultState {
    class Failure(val error: TortanixError? = null, val message: String? = null): ResultState()
    object Idle: ResultState()
    class Message(val text: String? = null): ResultState()
}
