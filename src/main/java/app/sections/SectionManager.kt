/*
 * Keeps a list of sections in step with a SectionAdapter. Each added section becomes CellItems
 * appended to the adapter; all of them share one HeaderItem and carry their section and cell
 * position. setSections and setCells clear both the list and the adapter before rebuilding.
 */
package app.sections

import sectionmodels.Cell
import sectionmodels.Section

class SectionManager(val adapter: SectionAdapter) {

    var sections: MutableList<Section> = mutableListOf()
        private set

    fun addSection(section: Section) {
        sections.add(section)
        // The new section's index is its position after the add; for example, the third section
        // added gets 2.
        val sectionPosition = sections.size - 1
        // A section with no header yields cells whose header item is null.
        val headerItem = section.header?.let { HeaderItem(it, sectionPosition) }

        val sectionItems = section.cells.mapIndexed { cellPosition, cell ->
            CellItem(headerItem, cell, SectionIndex(sectionPosition, cellPosition))
        }

        // Items are inserted at itemCount, so sections keep their insertion order.
        adapter.addItems(adapter.itemCount, sectionItems)
    }

    fun clear() {
        sections.clear()
        adapter.clear()
    }

    /**
     * Returns null for any item that is not a CellItem.
     */
    fun cellAt(position: Int): SectionIndex? =
        adapter.getItem(position).let { it as? CellItem }?.sectionIndex

    fun setCells(cells: List<Cell>) {
        setSections(listOf(Section(cells = cells)))
    }

    fun setSections(sections: List<Section>) {
        clear()
        for (section in sections) {
            addSection(section)
        }
    }
}
