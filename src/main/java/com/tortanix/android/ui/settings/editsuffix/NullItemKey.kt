/*
 * Returns null for every in-range index, and items[index] throws for an index outside the list.
 */
package com.tortanix.android.ui.settings.editsuffix

class NullItemKey(
    private val items: List<String>,
) : (Int) -> Any? {
    fun itemKeyAt(index: Int): Any? {
        items[index]
        return null
    }

    override fun invoke(index: Int): Any? = itemKeyAt(index)
}
