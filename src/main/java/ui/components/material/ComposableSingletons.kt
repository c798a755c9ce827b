/*
 * Holds prebuilt composable lambdas as fields of one object and combines them into a demo of three
 * SegmentedButton rows. demoLambda keeps one saveable selection per row and passes it, with a
 * setter as onSelected, to each SegmentedButton. iconLambda and visibilityLambda serve as the
 * animated content that marks the selected option in the first two rows, and previewLambda wraps
 * the whole demo in a Surface.
 */
package ui.components.material

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import theme.withAlpha

/**
 * Each lambda is stored as a value in this object, so it is created once and the same instance
 * reaches every call site.
 */
internal object ComposableSingletons {

    /**
     * Renders any value through toString on a single ellipsized line, so a null label shows as the
     * text null.
     */
    @JvmField
    val labelLambda: @Composable (Any?) -> Unit =
        { label -> Text(text = label.toString(), overflow = TextOverflow.Ellipsis, maxLines = 1) }

    /**
     * Receives the AnimatedContent target state: true, meaning this option is selected, draws a
     * check, and false draws a person icon.
     */
    @JvmField
    val iconLambda: @Composable AnimatedContentScope.(Boolean) -> Unit =
        {
            if (it) Icon(Icons.Filled.Check, contentDescription = null)
            else Icon(Icons.Filled.Person, contentDescription = null)
        }

    /**
     * The spacer sits inside the animated row, so the 8dp gap appears and disappears with the
     * check, and unselected options keep their text flush.
     */
    @JvmField
    val visibilityLambda: @Composable AnimatedVisibilityScope.() -> Unit =
        {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Filled.Check, contentDescription = null)
                Spacer(modifier = Modifier.width(8.dp))
            }
        }

    /**
     * Each row's selection is held in rememberSaveable state that starts at that row's first
     * option, so it survives recreation; numbers is the list 1 through 5.
     */
    @JvmField
    val demoLambda: @Composable () -> Unit =
        {
            val names = listOf("Joe", "Jane", "Bob")
            val numbers = (1..5).map { it }
            val options = listOf("This", "That")
            var nameOptions by rememberSaveable { mutableStateOf(names.first()) }
            var indexOptions by rememberSaveable { mutableStateOf(numbers.first()) }
            var stringOptions by rememberSaveable { mutableStateOf(options.first()) }
            Column(
                modifier = Modifier.padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Swaps icons with a staggered transition: the old icon scales and fades out over
                // 50 ms, while the new one waits 150 ms and then animates for 150 ms, so between
                // 50 and 150 ms neither icon is shown and the two never overlap.
                SegmentedButton(
                    options = names,
                    selectedOption = nameOptions,
                    onSelected = { nameOptions = it },
                    optionContent = { label ->
                        AnimatedContent(
                            targetState = nameOptions == label,
                            transitionSpec = {
                                (scaleIn(animationSpec = tween(150, 150)) + fadeIn(
                                    animationSpec = tween(150, 150)
                                )) togetherWith
                                        (scaleOut(animationSpec = tween(50)) + fadeOut(
                                    animationSpec = tween(50)
                                ))
                            },
                            content = iconLambda
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(text = label, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    }
                )
                // A pill-shaped row of integers where AnimatedVisibility compares indexOptions
                // with each option, so only the selected number shows its check.
                SegmentedButton(
                    options = numbers,
                    selectedOption = indexOptions,
                    onSelected = { indexOptions = it },
                    shape = RoundedCornerShape(50),
                    borderColor = MaterialTheme.colors.primary.withAlpha(0.3f),
                    optionContent = {
                        AnimatedVisibility(
                            visible = indexOptions == it,
                            enter = scaleIn() + fadeIn(),
                            exit = scaleOut() + fadeOut(),
                            content = visibilityLambda
                        )
                        Text(text = it.toString(), overflow = TextOverflow.Ellipsis, maxLines = 1)
                    }
                )
                // No optionContent is passed here, so SegmentedButton's own handling draws each
                // string option.
                SegmentedButton(
                    options = options,
                    selectedOption = stringOptions,
                    onSelected = { stringOptions = it },
                    shape = RoundedCornerShape(50)
                )
            }
        }

    /**
     * Wrapping the demo in a Material Surface gives it the theme's surface background and content
     * color.
     */
    @JvmField
    val previewLambda: @Composable () -> Unit =
        { Surface(content = demoLambda) }
}
