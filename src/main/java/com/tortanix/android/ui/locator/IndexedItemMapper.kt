/*
 * Turns a list and an item mapper into an index-to-result function.
 */
package com.tortanix.android.ui.locator

internal class IndexedItemMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * An out-of-range index throws from List.get before the mapper runs.
     */
    override fun invoke(index: Int) = mapper(items[index])
}
