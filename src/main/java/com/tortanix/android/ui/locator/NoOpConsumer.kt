/*
 * A shared function object that accepts any value and always returns null.
 */
package com.tortanix.android.ui.locator

internal object NoOpConsumer : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
