/*
 * Maps a list position to mapper's result for the item at that index; out-of-range indexes throw.
 */
package com.tortanix.android.ui.loginProcess.postLogin.statements

internal class IndexedItemMapper(private val mapper: Function1<Any, Any?>, private val items: List<Any>) : Function1<Int, Any?> {

    fun get(index: Int): Any? =
        mapper(items[index])

    override fun invoke(index: Int): Any? =
        get(index)
}
