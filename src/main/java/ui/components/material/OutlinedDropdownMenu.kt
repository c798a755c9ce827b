/*
 * Shows the current selection in a read-only outlined field and, when the exposed dropdown box
 * reports an expansion change, opens a menu listing all options. The first overload labels options
 * with toString and delegates to the second, which takes an optionContent mapper. The only
 * internal state is the expanded flag, which is cleared after a pick or a dismiss. The caller owns
 * the selection through selected and onSelected.
 */
package ui.components.material

import androidx.compose.foundation.background
import androidx.compose.foundation.text.selection.DisableSelection
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import theme.withAlpha

/**
 * Convenience overload for types whose toString is already a suitable label.
 */
@Composable
fun <T> OutlinedDropdownMenu(
    options: List<T>,
    selected: T,
    onSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    label: String? = null,
    isError: Boolean = false,
    supportingText: String? = null,
) {
    OutlinedDropdownMenu(
        options = options,
        selected = selected,
        onSelected = onSelected,
        modifier = modifier,
        textModifier = textModifier,
        label = label,
        isError = isError,
        supportingText = supportingText,
        optionContent = { it.toString() },
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <T> OutlinedDropdownMenu(
    options: List<T>,
    selected: T,
    onSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    label: String? = null,
    isError: Boolean = false,
    supportingText: String? = null,
    optionContent: (T) -> String,
) {
    // rememberSaveable keeps the open state across activity recreation, such as a configuration
    // change.
    var expanded by rememberSaveable { mutableStateOf(false) }
    ExposedDropdownMenuBox(
        expanded = expanded,
        // Toggles the menu regardless of the requested value
        onExpandedChange = { expanded = !expanded },
        modifier = modifier,
    ) {
        // Keeps the displayed text from being selectable inside an enclosing SelectionContainer.
        DisableSelection {
            // With readOnly true and a no-op onValueChange, the field only mirrors
            // optionContent(selected), so its text changes only when the caller passes a new
            // selected.
            drawOutlinedTextField(
                value = optionContent(selected),
                onValueChange = {},
                modifier = textModifier,
                readOnly = true,
                label = label?.let { @Composable { Text(it) } },
                trailingIcon = {
                    ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
                },
                isError = isError,
                supportingText = supportingText?.let { @Composable { Text(it) } },
                colors = ExposedDropdownMenuDefaults.textFieldColors(),
            )
        }
        // exposedDropdownSize gives the menu the width of the anchoring box.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.exposedDropdownSize(),
        ) {
            // Built once per menu composition and reused for each row that matches selected.
            val selectedBackground = Modifier.background(MaterialTheme.colors.primarySurface.withAlpha(0.3f))
            // Matching uses ==, so every copy of a duplicated option is highlighted, and no row is
            // highlighted if selected is absent from options.
            options.forEach { item ->
                val isCurrentValue = item == selected
                // onSelected runs before the menu closes; the highlight moves only after the
                // caller updates selected.
                DropdownMenuItem(
                    onClick = {
                        onSelected(item)
                        expanded = false
                    },
                    modifier = Modifier.then(if (isCurrentValue) selectedBackground else Modifier),
                ) {
                    Text(optionContent(item))
                }
            }
        }
    }
}
