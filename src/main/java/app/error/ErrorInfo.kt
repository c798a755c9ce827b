package app.error

/** Field errors of a response plus an optional general error. */
data class ErrorInfo(
    val errors: List<ErrorDetail> = emptyList(),
    val generalError: ErrorDetail? = null,
)
