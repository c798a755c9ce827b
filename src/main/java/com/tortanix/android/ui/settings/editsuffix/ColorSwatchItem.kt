package com.tortanix.android.ui.settings.editsuffix

import a2.j_2
import androidx.compose.foundation.layout.b_2
import com.tortanix.android.ui.settings.editsuffix.model.toComposeColor
import e2.f_2
import icon.AppIcon
import iconview.FontAwesomeIcon
import o1.f4_2
import o1.g_2
import o1.k_2
import o1.n_2
import o1.q_2
import o1.x1_2
import s0.o_2
import theme.AppTheme
import v0.i_2

/** Lazy grid item renderer for the color swatches. */
class ColorSwatchItem(
    private val colors: List<String>,
    private val selectedIndex: x1_2,
) : (o_2, Int, n_2, Int) -> Unit {
    fun drawColorItem(item: o_2, index: Int, composer: n_2, changed: Int) {
        var dirty = changed
        // When the caller left a slot unset, it is filled here: 4 or 2 for item, and 32 or 16 for
        // index.
        if ((changed and 6) == 0) {
            dirty = changed or (if (composer.R(item)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.h(index)) 32 else 16)
        }
        // The skip branch needs bit 0 clear and 2 + 16 + 128 = 146 set, plus composer.s()
        // returning true.
        if ((dirty and 0x93) == 146 && composer.s()) {
            composer.z()
        } else {
            // Every q_2.Q start is paired with q_2.P under the same q_2.H() check below.
            if (q_2.H()) {
                q_2.Q(
                    1229287273, dirty, -1,
                    "androidx.compose.foundation.lazy.grid.itemsIndexed.<anonymous> (LazyGridDsl.kt:498)",
                )
            }
            // index stays within colors because the grid is built with list.size items from the
            // same list.
            val color = colors[index]
            composer.S(962465724)
            val alignment = a2.c_2.a.e()
            val swatchModifier = f_2.a(
                androidx.compose.foundation.a_2.a(
                    b_2.b(j_2.a_5, 1.0f, false, 2, null),
                    color.toComposeColor(),
                    i_2.f(),
                ),
                i_2.f(),
            )
            composer.S(1832170916)
            // With the index bits at exactly 32 this is true outright, and with 16 it is false.
            // Any other pattern falls back to composer.h(index).
            val indexChanged = ((dirty and 0x70) xor 0x30) > 32 && composer.h(index) || (dirty and 0x30) == 32
            // Remembered click handler, recreated only when the index changes.
            var toggle = composer.f()
            // ColorToggleAction captures the index, so a reused handler must be replaced when the
            // index differs.
            if (indexChanged || toggle === n_2.a.a()) {
                toggle = ColorToggleAction(index, selectedIndex)
                composer.J(toggle)
            }
            composer.I()
            val clickableModifier = androidx.compose.foundation.c_2.d(
                swatchModifier, false, null, null, toggle as () -> Unit, 7, null,
            )
            // Box layout node holding the optional check mark.
            val boxPolicy = q0.h_2.h(alignment, false)
            val compositeKeyHash = k_2.a(composer, 0)
            val localMap = composer.F()
            val materializedModifier = a2.h_2.e(composer, clickableModifier)
            val uiNode = androidx.compose.ui.node.c_2.d_4
            val nodeConstructor = uiNode.a()
            if (composer.t() !is g_2) {
                k_2.c()
            }
            composer.r()
            if (composer.m()) {
                composer.w(nodeConstructor)
            } else {
                composer.H()
            }
            val updater = f4_2.a(composer)
            f4_2.b(updater, boxPolicy, uiNode.c())
            f4_2.b(updater, localMap, uiNode.e())
            val setCompositeKeyHash = uiNode.b()
            // The hash is written only when updater.m() is true or the stored value differs from
            // compositeKeyHash.
            if (updater.m() || updater.f() != compositeKeyHash) {
                updater.J(compositeKeyHash)
                updater.y(compositeKeyHash, setCompositeKeyHash)
            }
            f4_2.b(updater, materializedModifier, uiNode.d())
            composer.S(-1942526528)
            // The selection is read per swatch, so only the swatch equal to selectedIndex shows
            // the check. A null selection shows none.
            val isSelected = EditSuffixFragment.readIntStateValue(selectedIndex) == index
            if (isSelected) {
                FontAwesomeIcon(
                    AppIcon.Check, null, 0.0f, AppTheme.iconTint(), h2.x1_2.b.i(), null,
                    composer, 27654, 38,
                )
            }
            composer.I()
            composer.P()
            composer.I()
            if (q_2.H()) {
                q_2.P()
            }
        }
    }

    override fun invoke(item: o_2, index: Int, composer: n_2, changed: Int) {
        drawColorItem(item, index, composer, changed)
    }
}
