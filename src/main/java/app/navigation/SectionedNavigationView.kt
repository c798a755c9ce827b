/*
 * Navigation view whose sections are flattened into one adapter; selecting a SectionItem calls its
 * handler's onSelected.
 */
package app.navigation

import android.content.Context
import android.util.AttributeSet

open class SectionedNavigationView(context: Context, attrs: AttributeSet? = null) : SectionedMenuBase(context, attrs) {

    lateinit var adapter: SectionAdapter

    inner class SectionAdapter(items: List<SectionEntry>) : SectionAdapterBase(items) {

        override fun onItemSelected(item: SectionEntry) {
            if (item is SectionItem)
                item.handler().onSelected(item)
        }
    }

    var sections: List<Section> = listOf()
        set(value) {
            // An equal list is ignored, so the adapter is not rebuilt and no section is attached
            // twice.
            if (value == field)
                return

            // Sections of 2 and 3 entries give one adapter of 5, in order.
            adapter = SectionAdapter(value.map { it.items() }.flatten())
            recycler.adapter = adapter
            for (section in value)
                section.attach()
            if (recycler.parent == null)
                addView(recycler)
            field = value
        }
}
