package app.ui.preference

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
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
  padding: PaddingValues = PreferenceDefaults.contentPadding,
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
        // The colour is the current content colour at 0.78 alpha, composited over onSurface.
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
  padding: PaddingValues = PreferenceDefaults.contentPadding,
  firstSupporting: (@Composable () -> Unit)? = null,
  secondSupporting: (@Composable () -> Unit)? = null,
  leadingContent: (@Composable () -> Unit)? = null,
  trailingContent: (@Composable () -> Unit)? = null,
  interaction: MutableInteractionSource = remember { MutableInteractionSource() },
  indication: Indication = ripple(),
  action: (() -> Unit)? = null,
) {
  // Arguments are positional, so reordering them must follow drawPreference's parameter order.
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
      // The Column is always emitted, even when both supporting slots are null.
      Column {
        // A null slot is skipped and leaves no gap.
        firstSupporting?.invoke()
        secondSupporting?.invoke()
      }
    }
  )
}
