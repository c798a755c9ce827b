/*
 * Single shared function that ignores its argument and always returns null.
 */
package com.tortanix.android.ui.landetor

object NoOpFunction : kotlin.jvm.functions.Function1<Any?, Void?> {
    override fun invoke(p1: Any?): Void? = null
}
