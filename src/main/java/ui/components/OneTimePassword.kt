/*
 * Renders a one-time password entry as a single text field whose decoration draws one box per
 * character in a horizontally scrollable, snapping row. The decoration never calls the inner text
 * field, so only the boxes show the value. Input is cut to the configured length before it is
 * reported, and each change scrolls the row so the next empty box stays near the middle. Focus,
 * collected from the interaction source shared with the field, picks which box is enlarged and
 * shows an underscore. borderStrokeAsState turns the color set into a border, and ResendText shows
 * a prompt whose bold word triggers a callback.
 */
package ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

@Composable
fun OneTimePassword(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    enabled: Boolean = true,
    isError: Boolean = false,
    /**
     * How many characters in the password
     */
    length: Int = 6,
    textStyle: TextStyle = LocalTextStyle.current,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = OneTimePasswordDefaults.BoxedCharacterShape,
    colors: OneTimePasswordColors = OneTimePasswordDefaults.boxedCharacterColors(),
) {
    // Read from the same interactionSource handed to BasicTextField below, so the highlight
    // follows the field's real focus.
    val isFocused by interactionSource.collectIsFocusedAsState()

    // scrollToItem is a suspend call and onValueChange is not, so scrolling is launched in this
    // composition-bound scope.
    val scope = rememberCoroutineScope()

    // Pasting "12345678" with length 6 reports "123456". The scroll target is the typed length
    // minus half the last visible index, floored at 0: with 5 visible items (lastIndex 4) and 3
    // characters typed it scrolls to item 1.
    BasicTextField(
        value = value,
        // when the code value changes
        onValueChange = {
            val codeValue = it.take(length)

            scope.launch {
                // keep the current box near the middle of the visible row
                listState.scrollToItem(
                    (codeValue.length - listState.layoutInfo.visibleItemsInfo.lastIndex / 2).coerceAtLeast(0)
                )
            }
            onValueChange(codeValue)
        },
        modifier = modifier,
        enabled = enabled,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        interactionSource = interactionSource,
        decorationBox = {
            LazyRow(
                state = listState,
                horizontalArrangement = Arrangement.Center,
                flingBehavior = rememberSnapFlingBehavior(lazyListState = listState),
            ) {
                // One lazy item is emitted per position, whatever the current value length, so
                // empty slots still get boxes.
                for (index in 0 until length) {
                    item {
                        val character = value.getOrNull(index)?.toString() ?: ""
                        // Only the box at index equal to the current length, the next slot to
                        // fill, is focused; once the value is full no box matches.
                        val focus = isFocused && value.length == index
                        // The focused box animates to 115% size and back to 100% when focus moves
                        // on.
                        val scaleFactor by animateFloatAsState(
                            targetValue = if (focus) 1.15f else 1f,
                            label = "HighlightedScale"
                        )
                        // The font size number is reused as dp and scaled by 1.67, so a 20 sp
                        // style gives boxes at least 33.4 dp square.
                        val boxSize = textStyle.fontSize.value.dp * 1.67f

                        Box(
                            modifier = with(OneTimePasswordDefaults) {
                                // Padding and the minimum size come before scale, so the layout
                                // footprint stays fixed while the scale enlarges the box drawn by
                                // boxedCharacter.
                                Modifier
                                    .padding(horizontal = 4.dp)
                                    .sizeIn(minWidth = boxSize, minHeight = boxSize)
                                    .scale(scaleFactor).boxedCharacter(
                                focus,
                                isError,
                                shape,
                                colors,
                            ) },
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = if (character.isBlank()) {
                                    // An empty slot shows "_" when it is the focused one and "0"
                                    // otherwise; the blank flag lets textColor style these
                                    // placeholders apart from typed characters.
                                    if (focus) "_"
                                    else "0"
                                } else character,
                                color = colors.textColor(focus, isError, character.isBlank()).value,
                                textAlign = TextAlign.Center,
                                style = textStyle,
                            )
                        }
                    }
                }
            }
        }
    )
}

@Composable
internal fun borderStrokeAsState(
    enabled: Boolean,
    isError: Boolean,
    colors: OneTimePasswordColors,
    focusedBorderThickness: Dp,
    unfocusedBorderThickness: Dp
): State<BorderStroke> {
    // Color comes from the color set by enabled and error state.
    val borderColor by colors.borderColor(enabled, isError)
    // Thickness is chosen by enabled alone: focusedBorderThickness when enabled,
    // unfocusedBorderThickness when not.
    val targetValue = if (enabled) focusedBorderThickness else unfocusedBorderThickness
    // A new BorderStroke is built on every recomposition and exposed through rememberUpdatedState,
    // so readers of the State see the latest one.
    return rememberUpdatedState(BorderStroke(targetValue, SolidColor(borderColor)))
}

@Composable
internal fun ResendText(
    onClick: () -> Unit
) {
    val annotatedLinkString: AnnotatedString = buildAnnotatedString {
        append("Didn't receive a code? ")
        // The "resend" annotation opened here spans only the word appended before pop, so the
        // prefix text carries no tag.
        pushStringAnnotation("resend", "resend")
        withStyle(SpanStyle(color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)) {
            append("Resend")
        }
        pop()
    }
    // A tap calls onClick only when its character offset lies inside the "resend" annotation; taps
    // on the prefix find no annotation and do nothing.
    ClickableText(
        annotatedLinkString,
        onClick = { offset ->
            annotatedLinkString.getStringAnnotations(
                tag = "resend",
                start = offset,
                end = offset
            ).firstOrNull()?.also {
                onClick()
            }
        }
    )
}
