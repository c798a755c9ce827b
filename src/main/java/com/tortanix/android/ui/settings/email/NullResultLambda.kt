/*
 * A single shared function that ignores its argument and always returns null.
 */
package com.tortanix.android.ui.settings.email

object NullResultLambda : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
