/*
 * Builds the LocatorViewModel each time it is invoked by handing gm.b_2.c the store from
 * storeProducer, the extras, the qualifier, a scope derived from fragment, and the parameters.
 */
package com.tortanix.android.ui.locator

import androidx.fragment.app.Fragment
import androidx.lifecycle.s0_2
import androidx.lifecycle.x0_2
import com.tortanix.android.ui.locator.model.LocatorViewModel
import yl.a_2

internal class ViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: a_2?,
    private val storeProducer: () -> x0_2,
    private val extrasProducer: (() -> p6.a_2?)?,
    private val parameters: (() -> Any?)?,
) : () -> s0_2 {
    override fun invoke(): s0_2 {
        val store = storeProducer.invoke().j()
        // Falls back to fragment.g() when extrasProducer is null or returns null.
        val extras = extrasProducer?.invoke() ?: fragment.g()
        val scope = fl.a_2.a(fragment)
        return gm.b_2.c(
            LocatorViewModel::class,
            store,
            null,
            extras,
            qualifier,
            scope,
            parameters,
            4,
            null,
        )
    }
}
