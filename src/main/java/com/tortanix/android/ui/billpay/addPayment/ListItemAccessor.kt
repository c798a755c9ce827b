package com.tortanix.android.ui.billpay.addPayment

/**
 * Returns param1 applied to param2[p1]. An out-of-range p1 throws.
 */
internal class ListItemAccessor(private val param1: (Any?) -> Any?, private val param2: List<*>) :
    (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return this.param1.invoke(this.param2[p1])
    }
}
