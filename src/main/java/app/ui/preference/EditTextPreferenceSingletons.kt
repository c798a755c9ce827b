/*
 * Builds the composable content for an edit-text preference demo and stores each piece as a lambda
 * in an object field, so each lambda is built once when the object initializes. topBar wraps
 * editTextContent in a Surface. That content shows two EditTextPreference rows, each backed by its
 * own remembered string state. Each row's onConfirm writes the accepted text back into its state,
 * which recomposes the row with the new value.
 */
package app.ui.preference

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.tortanix.android.config.app.translate
import icons.AppIcon
import kotlin.random.Random
import ui.components.FontAwesomeIcon

object EditTextPreferenceSingletons {

    /**
     * Renders the translated cancel label; the cancelButton field passes its RowScope receiver in
     * as this_.
     */
    object CancelButton {
        @Composable
        fun render(this_: RowScope) {
            with(this_) {
                Text(text = translate("button.cancel"))
            }
        }
    }

    object ConfirmButton {
        @Composable
        fun render(this_: RowScope) {
            with(this_) {
                Text(text = translate("button.confirm"))
            }
        }
    }

    object XmarkIcon {
        @Composable
        fun render() {
            FontAwesomeIcon(icon = AppIcon.Xmark)
        }
    }

    object CircleIcon {
        @Composable
        fun render() {
            FontAwesomeIcon(icon = AppIcon.Circle)
        }
    }

    object SpacerText {
        @Composable
        fun render() {
            // Sixteen words of generated placeholder text, joined with spaces, used as the
            // trailing content of the first preference row.
            Text(text = LoremIpsum(16).values.joinToString(" "))
        }
    }

    object EditTextContent {
        /**
         * Reading state.value during composition subscribes the caller, so a later write through
         * writeFirstValue recomposes the row with the new text.
         */
        fun getFirstValue(state: MutableState<String>): String {
            return state.value
        }

        fun writeFirstValue(state: MutableState<String>, value: String) {
            state.value = value
        }

        fun getSecondValue(state: MutableState<String>): String {
            return state.value
        }

        fun writeSecondValue(state: MutableState<String>, value: String) {
            state.value = value
        }

        @Composable
        fun render() {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
            ) {
                // Both states are remembered, so they survive recomposition but start again at
                // "Default value" whenever this content re-enters composition.
                val firstValue = remember { mutableStateOf("Default value") }
                val secondValue = remember { mutableStateOf("Default value") }
                val context = LocalContext.current

                EditTextPreference(
                    value = getFirstValue(firstValue),
                    title = "EditText preference with icon",
                    leadingContent = EditTextPreferenceSingletons.circleIcon,
                    trailingContent = EditTextPreferenceSingletons.spacerText,
                    onConfirm = remember<suspend (String) -> Boolean> {
                        {
                            writeFirstValue(firstValue, it)
                            true
                        }
                    },
                )

                EditTextPreference(
                    value = getSecondValue(secondValue),
                    title = "EditText preference",
                    onConfirm = remember<suspend (String) -> Boolean>(context) {
                        {
                            // Demo listener: accepts or rejects the edit at random
                            if (Random.nextBoolean()) {
                                // Only this branch writes, so a rejected edit leaves secondValue
                                // holding its previous text.
                                writeSecondValue(secondValue, it)
                                true
                            } else {
                                Toast.makeText(context, "Randomly rejected :(", Toast.LENGTH_SHORT).show()
                                false
                            }
                        }
                    },
                )
            }
        }
    }

    object EditTextTopBar {
        @Composable
        fun render() {
            // Passes the shared editTextContent lambda instead of building a new content block on
            // every recomposition.
            Surface(content = EditTextPreferenceSingletons.editTextContent)
        }
    }

    /**
     * Each field below forwards to its object's render; because each is initialized once with the
     * object, these lambdas keep the same identity across recompositions.
     */
    val cancelButton: @Composable RowScope.() -> Unit = { CancelButton.render(this) }

    val confirmButton: @Composable RowScope.() -> Unit = { ConfirmButton.render(this) }

    val xmarkIcon: @Composable () -> Unit = { XmarkIcon.render() }

    val circleIcon: @Composable () -> Unit = { CircleIcon.render() }

    val spacerText: @Composable () -> Unit = { SpacerText.render() }

    val editTextContent: @Composable () -> Unit = { EditTextContent.render() }

    val topBar: @Composable () -> Unit = { EditTextTopBar.render() }
}
