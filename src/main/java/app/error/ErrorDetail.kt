package app.error

/** One reported error: its message and an optional longer description. */
data class ErrorDetail(
    val message: String,
    val description: String? = null,
)
