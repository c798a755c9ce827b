/*
 * Behaves the same as ListItemAccessor and returns mapper's result for the item at the index,
 * which must be in range.
 */
package com.tortanix.android.ui.settings.email

class ListItemMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(p1: Int): Any? = mapItem(p1)

    fun mapItem(index: Int): Any? = mapper.invoke(items[index])

}
