package app.form.text

import app.error.ErrorDetail
import app.error.ErrorInfo

/**
 * Builds the aggregated error message text from an [ErrorInfo].
 */
fun ErrorInfo.buildErrorText(): String {
    val details = this.errors
    return when {
        // Field errors take precedence; the general error is used only when the list is empty,
        // otherwise an empty string.
        details.isNotEmpty() -> details.joinToString(", ") { it.message }
        else -> generalError?.message ?: ""
    }
}

/**
 * Converts the line breaks in an [ErrorDetail]'s description to HTML `<br />` tags.
 */
fun ErrorDetail.toHtmlLineBreaks(): String? {
    return description?.replace("\n", "<br />")
}
