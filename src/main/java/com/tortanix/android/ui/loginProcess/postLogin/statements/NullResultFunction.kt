/*
 * Ignores its argument and returns null for any item.
 */
package com.tortanix.android.ui.loginProcess.postLogin.statements

internal class NullResultFunction : Function1<Any, Nothing?> {

    override fun invoke(item: Any): Nothing? = null
}
