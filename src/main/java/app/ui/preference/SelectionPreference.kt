/*
 * Shows a preference row that opens a dialog of choices when tapped, marks the current value with
 * a check, reports a picked choice through onValueChange, and closes the dialog. SelectableItem
 * draws each choice as a selectable Surface whose background animates between colors taken from
 * SelectableItemColors. The list overload keeps the dialog's open flag in remembered state and
 * draws the row with TextPreferenceContentImpl. While that flag is set, it lists the items in a
 * scrolling lazy column. The Map overload turns keys into the item list and values into Text
 * labels, then delegates to the list overload.
 */
package app.ui.preference

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.dp
import icons.AppIcon
import ui.components.ScrollbarLazyColumn
import app.ui.dialog.Dialog
import ui.components.FontAwesomeIcon
import theme.withAlpha

/**
 * Clicking always reports the negation of selected, so tapping an already selected item reports
 * false and the caller decides what that means.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SelectableItem(
    selected: Boolean,
    onSelectedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = MaterialTheme.shapes.small,
    colors: SelectableItemColors = SelectionPreferenceDefaults.itemColors(),
    content: @Composable RowScope.() -> Unit,
) {
    // The background fades toward the color for the current enabled and selected pair instead of
    // jumping, while the content color changes at once.
    val backgroundColor by animateColorAsState(
        targetValue = colors.backgroundColor(enabled, selected).value,
        label = "selectionBackground",
    )
    Surface(
        selected = selected,
        onClick = { onSelectedChange(!selected) },
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        color = backgroundColor,
        contentColor = colors.contentColor(enabled, selected).value,
        interactionSource = interactionSource,
    ) {
        // minimumInteractiveComponentSize keeps the touch target at least the Material minimum
        // even when the item content is small.
        Row(
            modifier = Modifier.padding(SelectionPreferenceDefaults.ItemPadding).minimumInteractiveComponentSize(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            content()
        }
    }
}

@Composable
fun <T> SelectionPreference(
    value: T,
    items: List<T>,
    itemText: @Composable RowScope.(T) -> Unit,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    summary: (@Composable () -> Unit)? = null,
    key: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    icon: (@Composable () -> Unit)? = null,
    action: (@Composable () -> Unit)? = null,
    inputChip: (@Composable () -> Unit)? = null,
    contentPadding: PaddingValues = PreferenceDefaults.ContentPadding,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    indication: Indication = ripple(),
    onValueChange: (T) -> Unit,
) {
    // The open flag is remembered, not saved, so it resets to closed whenever this composable
    // leaves composition.
    val openDialog = remember { mutableStateOf(false) }

    // The lambdas are remembered so the same instances are passed on every recomposition.
    val showDialog: () -> Unit = remember { { openDialog.value = true } }
    val dismissDialog: () -> Unit = remember { { openDialog.value = false } }

    TextPreferenceContentImpl(
        modifier = modifier,
        enabled = enabled,
        padding = contentPadding,
        leadingContent = icon,
        titleContent = title,
        firstSupporting = summary,
        secondSupporting = key,
        trailingContent = action,
        interaction = interactionSource,
        indication = indication,
        action = showDialog,
    )

    if (openDialog.value) {
        Dialog(
            onDismissRequest = dismissDialog,
            modifier = Modifier.heightIn(max = 480.dp),
            title = title,
            inputChip = inputChip,
        ) {
            Column {
                Box {
                    // Start scrolled so the current selection is visible with two items above it
                    val selectedIndex = items.toList().indexOfFirst { it == value }
                    // indexOfFirst gives -1 when value is not among items, and coerceAtLeast(0)
                    // then starts at the top; index 5 starts at item 3, index 1 at item 0. The
                    // initial index is applied only when the state is first remembered.
                    val listState = rememberLazyListState((selectedIndex - 2).coerceAtLeast(0))
                    ScrollbarLazyColumn(state = listState) {
                        // Selection is by equality, so every item equal to value gets the check
                        // mark.
                        items(items.toList()) { item ->
                            val selected = item == value
                            SelectableItem(
                                selected = selected,
                                onSelectedChange = { isSelected ->
                                    if (isSelected) {
                                        onValueChange(item)
                                        dismissDialog()
                                    }
                                },
                            ) {
                                itemText(item)
                                // The check icon follows the label text inside the item's row.
                                if (selected) FontAwesomeIcon(AppIcon.Check)
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun <T> SelectionPreference(
    value: T,
    items: Map<T, String>,
    title: String,
    modifier: Modifier = Modifier,
    summary: String? = null,
    key: String? = null,
    enabled: Boolean = true,
    icon: (@Composable () -> Unit)? = null,
    action: (@Composable () -> Unit)? = null,
    inputChip: (@Composable () -> Unit)? = null,
    contentPadding: PaddingValues = PreferenceDefaults.ContentPadding,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    indication: Indication = ripple(),
    onValueChange: (T) -> Unit,
) {
    // The item order follows the map's key iteration order.
    SelectionPreference(
        value = value,
        onValueChange = onValueChange,
        items = items.keys.toList(),
        modifier = modifier,
        enabled = enabled,
        icon = icon,
        action = action,
        inputChip = inputChip,
        title = { Text(title) },
        contentPadding = contentPadding,
        summary = summary?.let { { Text(text = it, style = MaterialTheme.typography.body2.copy(color = LocalContentColor.current.withAlpha(0.78f).compositeOver(MaterialTheme.colors.surface))) } },
        key = key?.let { { Text(text = it, style = MaterialTheme.typography.body2.copy(color = LocalContentColor.current.withAlpha(0.78f).compositeOver(MaterialTheme.colors.surface))) } },
        itemText = { items[it]?.let { Text(modifier = Modifier.weight(1f), text = it) } },
        interactionSource = interactionSource,
        indication = indication,
    )
}
