package ui.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.setValue

/**
 * The picker's items and the selected index (page); page is Compose state, so readers recompose
 * when the selection changes.
 */
class PageListState(val items: List<String>, page: Int) {
    var page by mutableIntStateOf(page)

    companion object {
        /** Saves the items followed by the page, and reads them back in that order. */
        val Saver: Saver<PageListState, Any> = listSaver(
            save = { listOf(it.items, it.page) },
            restore = { @Suppress("UNCHECKED_CAST") PageListState(it[0] as List<String>, it[1] as Int) }
        )
    }
}
