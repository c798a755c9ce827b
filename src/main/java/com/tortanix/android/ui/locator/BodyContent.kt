/*
 * Renders the locator screen body for a LocatorFragment on each invoke with a composer and change
 * flags. It emits one layout node. Inside that node it reads the view model's filter flags and
 * selected tab and passes them, with a remembered FetchLocationsCoroutine, to the tab and sheet
 * calls. An options dialog is added only while the view model reports options as showing. Every
 * composer.S group opened here is closed by a matching composer.I in nested order.
 */
package com.tortanix.android.ui.locator

import a2.h_2
import a2.j_2
import androidx.compose.animation.e_2
import androidx.compose.foundation.layout.g_2
import d1.e2_2
import d1.f2_2
import d1.f_2
import d1.g2_2
import d1.o3_2
import ui.components.n0_2
import o1.f4_2
import o1.k_2
import o1.n_2
import o1.q0_2
import o1.q_2
import q0.c_2
import q0.r_2

internal class BodyContent(
    private val fragment: LocatorFragment,
) : (n_2, Int) -> Unit {
    override fun invoke(composer: n_2, changed: Int) {
        // Early exit: when the low two bits of changed equal 2 (for example changed = 6, since 6
        // and 3 = 2) and composer.s() is true, only composer.z() runs; with changed = 0 or 1 the
        // whole body runs.
        if ((changed and 0x3) == 0x2 && composer.s()) {
            composer.z()
            return
        }
        // Paired with the q_2.P() call at the end of invoke; both are guarded by q_2.H().
        if (q_2.H()) q_2.Q(
            -1458515706,
            changed,
            -1,
            "com.tortanix.android.ui.locator.LocatorFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LocatorFragment.kt:120)",
        )
        val modifierCompanion = j_2.a_5
        val fillModifier = g_2.f(modifierCompanion, 0.0f, 1, null)
        val top = c_2.a.g()
        val alignment = a2.c_2.a
        val start = alignment.k()
        // Column layout node, emitted inline
        val measurePolicy = q0.n_2.a(top, start, composer, 0)
        // These values are computed before composer.r() starts the node, and the updater writes
        // them into it afterwards.
        val compositeKeyHash = k_2.a(composer, 0)
        val localMap = composer.F()
        val materializedModifier = h_2.e(composer, fillModifier)

        val nodeCompanion = androidx.compose.ui.node.c_2.d_4
        val factory = nodeCompanion.a()
        // k_2.c() runs only when composer.t() is not an o1.g_2; the node steps below follow either
        // way.
        if (composer.t() !is o1.g_2<*>) {
            k_2.c()
        }
        composer.r()
        // factory is passed to composer.w only when composer.m() is true; otherwise composer.H()
        // is called and factory goes unused.
        if (composer.m()) {
            composer.w(factory)
        } else {
            composer.H()
        }
        val updater = f4_2.a(composer)
        f4_2.b(updater, measurePolicy, nodeCompanion.c())
        f4_2.b(updater, localMap, nodeCompanion.e())
        val setCompositeKeyHash = nodeCompanion.b()
        // The key hash is written only when updater.m() is true or updater.f() differs from
        // compositeKeyHash, so an unchanged hash causes no write.
        if (updater.m() || updater.f() != compositeKeyHash) {
            updater.J(compositeKeyHash)
            updater.y(compositeKeyHash, setCompositeKeyHash)
        }
        f4_2.b(updater, materializedModifier, nodeCompanion.d())
        val columnScope = r_2.a
        val sheetState = e2_2.j(g2_2.Hidden, null, null, true, composer, 3078, 6)
        // The view model is fetched again through LocatorFragment.getViewModel for each read here
        // and below, rather than being held in one local.
        val includeBranches = LocatorFragment.getViewModel(fragment).getIncludeBranches()
        val includeAtms = LocatorFragment.getViewModel(fragment).getIncludeATMs()
        val inNetworkOnly = LocatorFragment.getViewModel(fragment).getInNetworkATMsOnly()
        composer.S(-944422177)
        val changed3 = composer.k(fragment)
        var rememberedValue = composer.f()
        // A new FetchLocationsCoroutine is built and stored with composer.J only when
        // composer.k(fragment) is true or composer.f() returns the same object as n_2.a.a();
        // otherwise the stored instance is reused.
        if (changed3 || rememberedValue === n_2.a.a()) {
            rememberedValue = FetchLocationsCoroutine(fragment, null)
            composer.J(rememberedValue)
        }
        val effect = rememberedValue as Function2<*, *, *>
        composer.I()
        // The three flags are read fresh on every pass, while the coroutine object passed with
        // them comes from the remember step above.
        q0_2.e(
            includeBranches,
            includeAtms,
            inNetworkOnly,
            effect,
            composer,
            0,
        )
        val locatorViewModel = LocatorFragment.getViewModel(fragment)
        // ordinal is the zero-based declaration position of the enum constant; for example, in
        // LocatorTransitionState, List would give 1.
        val selectedTab = locatorViewModel.getSelectedTab().ordinal
        val tabs = w1.c_2.e(-1909217096, true, MapListTabsContent(fragment), composer, 54)
        o3_2.a(
            selectedTab,
            null,
            0L,
            0L,
            null,
            null,
            tabs,
            composer,
            1572864,
            62,
        )
        // The title, body and tabs content are each wrapped by w1.c_2.e with their own fixed key
        // and built from fragment; the sheetState created above is passed between them.
        n0_2.b(
            w1.c_2.e(1821056170, true, DetailSheetTitleContent(fragment), composer, 54),
            0L,
            sheetState,
            w1.c_2.e(710423752, true, LocatorDetailSheetContent(fragment), composer, 54),
            w1.c_2.e(379976265, true, LocatorTabsContent(fragment, columnScope), composer, 54),
            composer,
            (f2_2.e shl 6) or 0x6c06,
            2,
        )
        // This group is closed by composer.I() after the if block, so it closes whether or not the
        // options branch runs.
        composer.S(-944309336)
        val optionsViewModel = LocatorFragment.getViewModel(fragment)
        // The dialog is emitted only while getShowingOptions() is true; its dismiss callback calls
        // hideOptions, which passes false to setShowingOptions.
        if (optionsViewModel.getShowingOptions()) {
            val wrapModifier = g_2.B(modifierCompanion, alignment.l(), false, 2, null)
            val dialogModifier = e_2.b(
                wrapModifier,
                k0.k_2.n(0, 0, null, 7, null),
                null,
                2,
                null,
            )
            composer.S(-944295769)
            val changed2 = composer.k(fragment)
            var rememberedValue2 = composer.f()
            // Same remember pattern as above: the dismiss lambda is recreated only when
            // composer.k(fragment) is true or composer.f() is n_2.a.a().
            if (changed2 || rememberedValue2 === n_2.a.a()) {
                rememberedValue2 = { hideOptions(fragment) }
                composer.J(rememberedValue2)
            }
            val onDismissRequest = rememberedValue2 as Function0<*>
            composer.I()
            f_2.a(
                onDismissRequest,
                w1.c_2.e(
                    -455260131,
                    true,
                    LocatorOptionsOverlay(fragment),
                    composer,
                    54,
                ),
                dialogModifier,
                null,
                sf.a_2.a_5.b(),
                w1.c_2.e(
                    614919457,
                    true,
                    LocatorFilterOptions(fragment),
                    composer,
                    54,
                ),
                null,
                0L,
                0L,
                null,
                composer,
                221232,
                968,
            )
        }
        composer.I()
        // composer.P() runs only after every composer.S group above has been closed with
        // composer.I().
        composer.P()
        if (q_2.H()) q_2.P()
    }

    /**
     * Because hideOptions lives in the companion, the remembered dismiss lambda captures only
     * fragment.
     */
    companion object {
        // Closes the options dialog.
        private fun hideOptions(fragment: LocatorFragment) {
            LocatorFragment.getViewModel(fragment).setShowingOptions(false)
        }
    }
}
