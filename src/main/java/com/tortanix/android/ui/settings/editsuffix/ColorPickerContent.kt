package com.tortanix.android.ui.settings.editsuffix

import a2.j_2
import androidx.compose.foundation.layout.f_2
import com.tortanix.android.config.app.translate
import com.tortanix.android.ui.settings.editsuffix.model.toComposeColor
import app.settings.editsuffix.EditSuffixComposables
import d1.z3_2
import n3.b0_2
import o1.f4_2
import o1.g_2
import o1.k_2
import o1.n_2
import o1.q_2
import o1.x1_2
import q0.k1_2
import q0.q1_2
import q0.s0_2
import s0.e0_2
import s0.l0_2
import theme.AppTheme
import w1.c_2
import x3.i_2
import x3.y_2

/** Grid-based color picker dialog content. */
class ColorPickerContent(
    private val colors: List<String>,
    private val selectedIndex: x1_2,
    private val fragment: EditSuffixFragment,
) : (n_2, Int) -> Unit {
    override fun invoke(composer: n_2, changed: Int) {
        drawColorPicker(composer, changed)
    }

    fun drawColorPicker(composer: n_2, changed: Int) {
        // Skipping happens only when the two low bits equal 2 and composer.s() agrees.
        if ((changed and 3) == 2 && composer.s()) {
            composer.z()
        } else {
            if (q_2.H()) {
                q_2.Q(
                    1976953625, changed, -1,
                    "com.tortanix.android.ui.settings.editsuffix.EditSuffixFragment.ColorPickerDialog.<anonymous>.<anonymous> (EditSuffixFragment.kt:311)",
                )
            }
            val alignments = a2.c_2.a
            val columnAlignment = alignments.k()
            val modifier = j_2.a_5
            val arrangements = q0.c_2.a
            // Column holding the title, the swatch grid and the buttons.
            val columnPolicy = q0.n_2.a(arrangements.g(), columnAlignment, composer, 48)
            val columnKeyHash = k_2.a(composer, 0)
            val columnLocals = composer.F()
            val columnModifier = a2.h_2.e(composer, modifier)
            val uiNode = androidx.compose.ui.node.c_2.d_4
            val columnConstructor = uiNode.a()
            if (composer.t() !is g_2) {
                k_2.c()
            }
            composer.r()
            if (composer.m()) {
                composer.w(columnConstructor)
            } else {
                composer.H()
            }
            val columnUpdater = f4_2.a(composer)
            f4_2.b(columnUpdater, columnPolicy, uiNode.c())
            f4_2.b(columnUpdater, columnLocals, uiNode.e())
            val setColumnKeyHash = uiNode.b()
            if (columnUpdater.m() || columnUpdater.f() != columnKeyHash) {
                columnUpdater.J(columnKeyHash)
                columnUpdater.y(columnKeyHash, setColumnKeyHash)
            }
            f4_2.b(columnUpdater, columnModifier, uiNode.d())

            // The title text goes through translate, unlike the fixed header labels elsewhere.
            val title = translate("mobile.settings.edit-suffix.color-picker.title")
            val titleStyle = AppTheme.titleTextStyle(composer, 6)
            val titleSize = y_2.h(24)
            val titleWeight = b0_2.q.b()
            // 24 is reused for the title padding, the grid's side padding and bottom gap, and the
            // button row's end and bottom padding, so the outer margins match.
            val largeSpacing = 24f
            z3_2.b(
                title,
                f_2.o(modifier, i_2.g(largeSpacing), i_2.g(largeSpacing), 0.0f, i_2.g(16f), 4, null),
                0L, titleSize, null, titleWeight, null, 0L, null, null,
                0L, 0, false, 0, 0, null, titleStyle, composer, 199728, 0, 65492,
            )

            // Swatches use 48 as the cell size argument, with 8 between rows and columns.
            val cells = s0.b_2.a_2(i_2.g(48f), null)
            val gridState = l0_2.b(0, 0, composer, 0, 3)
            val smallSpacing = 8f
            val verticalArrangement = arrangements.n(i_2.g(smallSpacing))
            val horizontalArrangement = arrangements.n(i_2.g(smallSpacing))
            val contentPadding = f_2.c(i_2.g(largeSpacing), 0.0f, 2, null)
            val gridModifier = f_2.o(modifier, 0.0f, 0.0f, 0.0f, i_2.g(largeSpacing), 7, null)
            composer.S(-1444054412)
            // The grid lambda is keyed on colors only. Selection changes reach swatches through
            // the state read while drawing, not through a new lambda.
            val colorsChanged = composer.k(colors)
            var gridContent = composer.f()
            if (colorsChanged || gridContent === n_2.a.a()) {
                gridContent = { gridScope: e0_2 -> buildColorGrid(colors, selectedIndex, gridScope) }
                composer.J(gridContent)
            }
            composer.I()
            s0.h_2.a(
                cells, gridModifier, gridState, contentPadding, false, verticalArrangement,
                horizontalArrangement, null, false, gridContent as (e0_2) -> Unit, composer, 1772592, 400,
            )

            // Row holding the dismiss and confirm buttons.
            val rowArrangement = arrangements.c()
            val rowAlignment = alignments.i()
            val rowBaseModifier = androidx.compose.foundation.layout.g_2.h(modifier, 0.0f, 1, null)
            val bottomPadding = i_2.g(largeSpacing)
            val rowModifier = f_2.o(rowBaseModifier, 0.0f, 0.0f, i_2.g(largeSpacing), bottomPadding, 3, null)
            val rowPolicy = k1_2.b(rowArrangement, rowAlignment, composer, 54)
            val rowKeyHash = k_2.a(composer, 0)
            val rowLocals = composer.F()
            val materializedRowModifier = a2.h_2.e(composer, rowModifier)
            val rowConstructor = uiNode.a()
            if (composer.t() !is g_2) {
                k_2.c()
            }
            composer.r()
            if (composer.m()) {
                composer.w(rowConstructor)
            } else {
                composer.H()
            }
            val rowUpdater = f4_2.a(composer)
            f4_2.b(rowUpdater, rowPolicy, uiNode.c())
            f4_2.b(rowUpdater, rowLocals, uiNode.e())
            val setRowKeyHash = uiNode.b()
            if (rowUpdater.m() || rowUpdater.f() != rowKeyHash) {
                rowUpdater.J(rowKeyHash)
                rowUpdater.y(rowKeyHash, setRowKeyHash)
            }
            f4_2.b(rowUpdater, materializedRowModifier, uiNode.d())

            composer.S(1985346980)
            // The dismiss handler captures fragment, so it is rebuilt when fragment changes.
            val fragmentChanged = composer.k(fragment)
            var onDismiss = composer.f()
            if (fragmentChanged || onDismiss === n_2.a.a()) {
                onDismiss = { dismissColorPicker(fragment) }
                composer.J(onDismiss)
            }
            composer.I()
            val maxSize = s0_2.Max
            val dismissModifier = androidx.compose.foundation.layout.d_2.a(
                androidx.compose.foundation.layout.d_2.b(modifier, maxSize),
                maxSize,
            )
            d1.n_2.d(
                onDismiss as () -> Unit, dismissModifier, false, null, null, null, null, null, null,
                EditSuffixComposables.dismissButton, composer, 805306416, 508,
            )
            q1_2.a(androidx.compose.foundation.layout.g_2.x(modifier, i_2.g(smallSpacing)), composer, 6)
            // Confirm is enabled only while some index is selected. Clearing a swatch by tapping
            // it again disables it.
            val hasSelection = EditSuffixFragment.readIntStateValue(selectedIndex) != null
            val confirmModifier = androidx.compose.foundation.layout.d_2.a(
                androidx.compose.foundation.layout.d_2.b(modifier, maxSize),
                maxSize,
            )
            composer.S(1985360628)
            // The non-short-circuit or runs both composer.k calls on every pass. This keeps the
            // sequence of composer calls fixed whatever the first one returns.
            val confirmDepsChanged = composer.k(colors) or composer.k(fragment)
            var onConfirm = composer.f()
            if (confirmDepsChanged || onConfirm === n_2.a.a()) {
                onConfirm = { confirmColorSelection(colors, fragment, selectedIndex) }
                composer.J(onConfirm)
            }
            composer.I()
            d1.n_2.d(
                onConfirm as () -> Unit, confirmModifier, hasSelection, null, null, null, null, null, null,
                EditSuffixComposables.confirmButton, composer, 805306416, 504,
            )
            // The two P calls close the row and then the column, in reverse order of opening.
            composer.P()
            composer.P()
            if (q_2.H()) {
                q_2.P()
            }
        }
    }

    /**
     * This closes the picker without touching the selected color.
     */
    fun dismissColorPicker(fragment: EditSuffixFragment) {
        EditSuffixFragment.requireViewModel(fragment).dismissColorPicker()
    }

    /**
     * With a null index, nothing is stored and the picker is only dismissed. Otherwise the index
     * must be valid for list.
     */
    fun confirmColorSelection(
        list: List<String>,
        fragment: EditSuffixFragment,
        selectedIndex: x1_2,
    ) {
        val index = EditSuffixFragment.readIntStateValue(selectedIndex)
        if (index != null) {
            val selectedColor = list[index]
            // The raw color string and its Compose color are both stored: the first as the
            // selection, the second for the header.
            EditSuffixFragment.requireViewModel(fragment).setSelectedColor(selectedColor)
            EditSuffixFragment.requireViewModel(fragment).setHeaderColor(selectedColor.toComposeColor())
        }
        // This runs on both paths, so confirming always closes the picker.
        EditSuffixFragment.requireViewModel(fragment).dismissColorPicker()
    }

    /** Adds one swatch item per color to the grid. */
    fun buildColorGrid(list: List<String>, selectedIndex: x1_2, gridScope: e0_2) {
        val itemMapper = IndexedItemMapper({ _, item -> item }, list)
        val keys = NullItemKey(list)
        val itemContent = ColorSwatchItem(list, selectedIndex)
        // An empty list yields a grid with no items.
        gridScope.d(list.size, itemMapper, null, keys, c_2.c(1229287273, true, itemContent))
    }
}
