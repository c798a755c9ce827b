/*
 * Looks up an item by index and passes it through mapper; an out-of-range index throws
 * IndexOutOfBoundsException.
 */
package com.tortanix.android.ui.settings.email

class ListItemAccessor(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(p1: Int): Any? = mapItem(p1)

    fun mapItem(index: Int): Any? = mapper.invoke(items[index])

}
