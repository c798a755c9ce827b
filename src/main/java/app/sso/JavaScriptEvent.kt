/*
 * Holds one key and value pair sent from page script.
 */
package app.sso

data class JavaScriptEvent(
    val key: String,
    val value: String,
)
