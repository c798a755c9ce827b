package ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.tortanix.android.config.app.translate
import icons.AppIcon

/** The translation of this key. */
val String.localized: String
    get() = translate(this)

/** A piece of text with an optional weight, drawn by [NeoAccordionWrapper]. */
data class NeoText(val text: String, val weight: FontWeight? = null) {
    fun fontWeight(weight: FontWeight) = copy(weight = weight)

    @Composable
    fun Content(modifier: Modifier = Modifier) = Text(text = text, modifier = modifier, fontWeight = weight)
}

fun neo(text: String) = NeoText(text)

/** Icons for [IconMenuNew], as FontAwesome glyphs. */
object Icons {
    object Material {
        val CalendarMonth = AppIcon.Calendar
        val WrongLocation = AppIcon.CircleXmark
    }
}

/** A menu icon slot showing [icon]. */
fun IconMenuNew(icon: AppIcon): @Composable () -> Unit = { FontAwesomeIcon(icon) }

/**
 * A card with [icon] and [header]; a tap on the header shows or hides the text [content] returns.
 * [hasPadding] pads the card's inside.
 */
@Composable
fun NeoAccordionWrapper(
    modifier: Modifier = Modifier,
    header: NeoText,
    icon: @Composable () -> Unit,
    hasPadding: Boolean = false,
    content: @Composable () -> NeoText,
) {
    var expanded by rememberSaveable { mutableStateOf(false) }
    Card(modifier) {
        Column(if (hasPadding) Modifier.padding(16.dp) else Modifier) {
            Row(Modifier.fillMaxWidth().clickable { expanded = !expanded }, verticalAlignment = Alignment.CenterVertically) {
                icon()
                Spacer(Modifier.width(12.dp))
                header.Content(Modifier.weight(1f))
                FontAwesomeIcon(if (expanded) AppIcon.UpCaret else AppIcon.DownCaret)
            }
            AnimatedVisibility(expanded) {
                content().Content(Modifier.padding(top = 8.dp))
            }
        }
    }
}
