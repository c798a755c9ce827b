package com.tortanix.android.ui.landetor

// Maps a lazy list index to the result of [transform] for the item at that index.
class ListItemMapperCopy(
    private val transform: Function1<Any?, Any?>, private val items: List<Any?>
) : Function1<Int, Any?> {
    /**
     * An out-of-range position throws from items.get, not from transform.
     */
    override fun invoke(position: Int): Any? = transform(items.get(position))
}
