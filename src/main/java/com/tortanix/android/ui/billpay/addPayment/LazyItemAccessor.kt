/*
 * Maps an index to receiver applied to that item. An out-of-range index throws.
 */
package com.tortanix.android.ui.billpay.addPayment

internal class LazyItemAccessor(private val receiver: (Any?) -> Any?, private val items: List<*>) :
    (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return receiver.invoke(items[p1])
    }
}
