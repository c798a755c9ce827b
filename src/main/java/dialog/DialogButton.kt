/*
 * Maps the three dialog action buttons to indexes 0 to 2, and fromIndex turns an index back into
 * its button, throwing IndexOutOfBoundsException for any other value.
 */
package dialog

enum class DialogButton(val buttonIndex: Int) {
    POSITIVE(0),
    NEGATIVE(1),
    NEUTRAL(2);

    companion object {
        fun fromIndex(index: Int): DialogButton {
            return when (index) {
                0 -> POSITIVE
                1 -> NEGATIVE
                2 -> NEUTRAL
                else -> throw IndexOutOfBoundsException("$index is not an action button index.")
            }
        }
    }
}
