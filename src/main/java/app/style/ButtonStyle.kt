/*
 * Two button looks: a normal one and one for destructive actions.
 */
package app.style

enum class ButtonStyle {
    NORMAL,
    DESTRUCTIVE,
}
