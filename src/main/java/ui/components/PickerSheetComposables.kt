/*
 * Holds composable lambdas for a bottom-sheet picker demo. Each one remembers a picker state over
 * five option labels, wraps it with rememberPickerSheetState, and hands that single state object
 * to TortanixPickerSheet. The sheet's own content then uses it to open the sheet from a button.
 * The Surface lambdas reuse the picker lambdas unchanged as their content.
 */
package ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

internal object PickerSheetComposables {

    /**
     * The RowScope receiver means this lambda can only be invoked inside a row-scoped slot.
     */
    val confirmButtonContent: @Composable RowScope.() -> Unit = {
        Text("Confirm")
    }

    val pickerListContent: @Composable () -> Unit = {
        val options = (1..5).map { "Option $it" }
        val pickerState =
            rememberPickerSheetState(
                rememberTortanixPickerState(options, 0),
            )

        TortanixPickerSheet(
            state = pickerState,
            title = { Text("Acme Bottom Sheet Picker") },
        ) {
            // This scope is tied to the sheet content's composition, so a pending show call is
            // cancelled if that content leaves composition.
            val scope = rememberCoroutineScope()

            Box(Modifier.fillMaxWidth()) {
                // The click handler is remembered with scope and pickerState as keys, so
                // recompositions reuse the same lambda unless either key changes.
                Button(
                    onClick =
                        remember(scope, pickerState) {
                            {
                                scope.launch {
                                    pickerState.sheetState.show()
                                }
                            }
                        },
                    modifier =
                        Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 24.dp),
                ) {
                    Text("Open Picker")
                }
            }
        }
    }

    /**
     * The Surface gives the picker a Material background and content color.
     */
    val pickerSurfaceContent: @Composable () -> Unit = {
        Surface(
            content = pickerListContent,
        )
    }

    /**
     * This is the same as pickerListContent except for showConfirmButton = true.
     */
    val pickerSheetWithButtonContent: @Composable () -> Unit = {
        val options = (1..5).map { "Option $it" }
        val pickerState =
            rememberPickerSheetState(
                rememberTortanixPickerState(options, 0),
            )

        TortanixPickerSheet(
            state = pickerState,
            title = { Text("Acme Bottom Sheet Picker") },
            showConfirmButton = true,
        ) {
            // Same coroutine scope and button wiring as the plain picker.
            val scope = rememberCoroutineScope()
            Box(Modifier.fillMaxWidth()) {
                Button(
                    onClick =
                        remember(scope, pickerState) {
                            {
                                scope.launch {
                                    pickerState.sheetState.show()
                                }
                            }
                        },
                    modifier =
                        Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 24.dp),
                ) {
                    Text("Open Picker")
                }
            }
        }
    }

    /**
     * Same Surface wrapping, around the variant that shows the confirm button.
     */
    val pickerSurfaceWithButtonContent: @Composable () -> Unit = {
        Surface(
            content = pickerSheetWithButtonContent,
        )
    }
}
