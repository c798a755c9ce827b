/*
 * Holds the values behind `UpdateSecureInfo` as Compose snapshot state, so the UI recomposes when
 * they change. `isMatching` and `canSubmit` derive validity from the current values. `Saver`
 * flattens the state to a list, which `rememberUpdateSecureInfoState` uses to restore it through
 * `rememberSaveable`.
 */
package ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue

class UpdateSecureInfoState(
    visible: Boolean,
    currentValue: String,
    newValue: String,
    confirmValue: String
) {
    /**
     * A `val`, so visibility is fixed for this instance's lifetime.
     */
    val visible by mutableStateOf(visible)
    var currentValue by mutableStateOf(currentValue)
    var newValue by mutableStateOf(newValue)
    var confirmValue by mutableStateOf(confirmValue)

    /**
     * The values must be non-blank and equal, so "a"/"a" gives true but " "/" " gives false.
     */
    @Stable
    fun isMatching(): Boolean =
        newValue.isNotBlank() && confirmValue.isNotBlank() && newValue == confirmValue

    /**
     * Requires a non-blank current value only when that field is visible. For example, with new =
     * confirm = "x" and current = "", this returns false if visible is true and true if visible is
     * false.
     */
    @Stable
    fun canSubmit() =
        (visible && currentValue.isNotBlank().not()).not() && isMatching()


    companion object {
        // The list order in `save` must match the indices that `restore` reads.
        val Saver = listSaver<UpdateSecureInfoState, Any>(
            save = { listOf(it.visible, it.currentValue, it.newValue, it.confirmValue) },
            restore = {
                UpdateSecureInfoState(
                    visible = it[0] as Boolean,
                    currentValue = it[1] as String,
                    newValue = it[2] as String,
                    confirmValue = it[3] as String
                )
            }
        )
    }
}

/**
 * The arguments are used only when the state is first created; while a saved instance exists,
 * later calls return it and ignore different arguments.
 */
@Composable
fun rememberUpdateSecureInfoState(
    visible: Boolean = false,
    currentValue: String = "",
    newValue: String = "",
    confirmValue: String = "",
): UpdateSecureInfoState =
    rememberSaveable(saver = UpdateSecureInfoState.Saver) {
        UpdateSecureInfoState(visible, currentValue, newValue, confirmValue)
    }
