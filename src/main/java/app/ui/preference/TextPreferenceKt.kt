/*
 * Builds text preference rows in Compose. TextPreferenceImpl turns plain strings into Text
 * composables and passes them to TextPreferenceContentImpl. That function stacks the two
 * supporting slots in one column and hands everything to drawPreference. drawPreference places the
 * leading slot, a weighted title column and the trailing slot in a single row, and makes the row
 * clickable only when an action is supplied.
 */
package app.ui.preference

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.compositeOver
import theme.withAlpha

@Composable
public fun TextPreferenceImpl(
  title: String,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  padding: PaddingValues = PreferenceDefaults.ContentPadding,
  subtitle: String? = null,
  supportingText: String? = null,
  leadingContent: (@Composable () -> Unit)? = null,
  trailingContent: (@Composable () -> Unit)? = null,
  interaction: MutableInteractionSource = remember { MutableInteractionSource() },
  indication: Indication = ripple(),
  action: (() -> Unit)? = null,
) {
  TextPreferenceContentImpl(
    titleContent = { Text(text = title) },
    modifier = modifier,
    enabled = enabled,
    padding = padding,
    firstSupporting = supportingText?.let {
      {
        // supportingText becomes the first supporting slot, so it renders above the subtitle when
        // both are set. The color is the current content color at 0.78 alpha, composited over
        // onSurface so it blends into a single color.
        Text(
          text = it,
          style = MaterialTheme.typography.bodySmall.copy(
            color = LocalContentColor.current.withAlpha(0.78f)
              .compositeOver(MaterialTheme.colorScheme.onSurface)
          ),
        )
      }
    },
    secondSupporting = subtitle?.let {
      {
        // Uses the same small style as the first supporting line; a null subtitle leaves this slot
        // null, so nothing is emitted for it.
        Text(
          text = it,
          style = MaterialTheme.typography.bodySmall.copy(
            color = LocalContentColor.current.withAlpha(0.78f)
              .compositeOver(MaterialTheme.colorScheme.onSurface)
          ),
        )
      }
    },
    leadingContent = leadingContent,
    trailingContent = trailingContent,
    interaction = interaction,
    indication = indication,
    action = action,
  )
}


@Composable
public fun TextPreferenceContentImpl(
  titleContent: @Composable () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  padding: PaddingValues = PreferenceDefaults.ContentPadding,
  firstSupporting: (@Composable () -> Unit)? = null,
  secondSupporting: (@Composable () -> Unit)? = null,
  leadingContent: (@Composable () -> Unit)? = null,
  trailingContent: (@Composable () -> Unit)? = null,
  interaction: MutableInteractionSource = remember { MutableInteractionSource() },
  indication: Indication = ripple(),
  action: (() -> Unit)? = null,
) {
  drawPreference(
    modifier,
    enabled,
    padding,
    titleContent,
    leadingContent,
    trailingContent,
    interaction,
    indication,
    action,
    {
      // The Column is always composed, even when both slots are null; it then simply has no
      // children.
      Column {
        firstSupporting?.invoke()
        secondSupporting?.invoke()
      }
    }
  )
}

/** Row layout shared by the preferences: leading slot, title with its supporting content, trailing slot. */
@Composable
internal fun drawPreference(
  modifier: Modifier,
  enabled: Boolean,
  padding: PaddingValues,
  titleContent: @Composable () -> Unit,
  leadingContent: (@Composable () -> Unit)?,
  trailingContent: (@Composable () -> Unit)?,
  interaction: MutableInteractionSource,
  indication: Indication,
  action: (() -> Unit)?,
  supportingContent: @Composable () -> Unit,
) {
  // The clickable modifier comes before heightIn and padding, so the touch and ripple area covers
  // the padded, full-width row. With a null action the row is not clickable, and enabled then has
  // no effect here.
  Row(
    modifier = modifier
      .fillMaxWidth()
      .then(
        if (action != null) Modifier.clickable(interaction, indication, enabled = enabled, onClick = action)
        else Modifier
      )
      .heightIn(min = PreferenceDefaults.MinHeight)
      .padding(padding),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(PreferenceDefaults.HorizontalPadding),
  ) {
    leadingContent?.invoke()
    // Weight 1f gives the title column all width left after the leading and trailing slots, which
    // pushes the trailing content to the row's end.
    Column(modifier = Modifier.weight(1f)) {
      // The title inherits bodyLarge at PreferenceDefaults.TextSize unless titleContent sets its
      // own style; supporting content falls outside this provider.
      ProvideTextStyle(MaterialTheme.typography.bodyLarge.copy(fontSize = PreferenceDefaults.TextSize)) {
        titleContent()
      }
      supportingContent()
    }
    trailingContent?.invoke()
  }
}
