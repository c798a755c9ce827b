package events

/**
 * A one-shot error (or logout reason) to be shown once; [error] is null when there is none.
 */
data class ErrorEvent(val error: Any? = null)

object ErrorEvents {
    fun empty() = ErrorEvent()

    fun from(error: Any) = ErrorEvent(error)
}
