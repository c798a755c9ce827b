package helpers

import android.widget.EditText
import android.view.inputmethod.EditorInfo
import app.helpers.hideKeyboard
import java.math.BigDecimal

/**
 * Typed amount text as a BigDecimal; currency signs and grouping are dropped. Text that is not a
 * number gives null.
 */
fun CharSequence?.toAmount(): BigDecimal? =
    this?.toString()?.replace(Regex("[^0-9.]"), "")?.toBigDecimalOrNull()

/**
 * The keyboard's action key becomes "done", and pressing it closes the keyboard.
 */
fun EditText.setHideKeyboardOnDoneAction() {
    imeOptions = EditorInfo.IME_ACTION_DONE
    setOnEditorActionListener { view, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            context.hideKeyboard(view)
            view.clearFocus()
            true
        } else {
            false
        }
    }
}
