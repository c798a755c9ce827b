/*
 * A single shared function that discards its argument and always returns null.
 */
package com.tortanix.android.ui.billpay.addPayment

internal object IgnoreArgumentLambda : (Any?) -> Nothing? {
    override fun invoke(viewModel: Any?): Nothing? {
        return null
    }
}
