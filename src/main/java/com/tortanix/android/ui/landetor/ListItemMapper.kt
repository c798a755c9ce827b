package com.tortanix.android.ui.landetor

// Maps a lazy list index to the result of [transform] for the item at that index.
class ListItemMapper(
    private val transform: Function1<Any?, Any?>, private val items: List<Any?>
) : Function1<Int, Any?> {
    /**
     * List.get throws when position is outside 0 until items.size.
     */
    override fun invoke(position: Int): Any? = transform(items.get(position))
}
