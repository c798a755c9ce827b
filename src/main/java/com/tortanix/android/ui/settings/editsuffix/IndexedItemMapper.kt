/*
 * Turns an (index, item) function into an index-only one by looking up the item in items.
 */
package com.tortanix.android.ui.settings.editsuffix

class IndexedItemMapper(
    private val mapper: (Int, String) -> Any,
    private val items: List<String>,
) : (Int) -> Any {
    fun mapItem(index: Int): Any = mapper(index, items[index])

    override fun invoke(index: Int): Any = mapItem(index)
}
