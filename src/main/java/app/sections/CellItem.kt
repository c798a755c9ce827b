/*
 * Wraps a Cell as a FlexibleAdapter item that belongs to a HeaderItem section. The cell supplies
 * the layout id and creates the CellViewHolder. Binding passes the cell to the holder and sets a
 * selectable foreground. Equality and hash depend only on the cell, so equal cells under different
 * headers or indices count as the same item.
 */
package app.sections

import android.view.View
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import theme.ThemeUtils
import sectionmodels.Cell

open class CellItem(headerItem: HeaderItem?, val cell: Cell, val sectionIndex: SectionIndex) :
    AbstractSectionableItem<CellViewHolder, HeaderItem?>(headerItem) {

    /**
     * The cell's viewType() doubles as the layout resource, so cells that share a view type share
     * a layout.
     */
    override fun getLayoutRes(): Int = cell.viewType()

    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other is CellItem -> cell == other.cell
            else -> false
        }

    override fun hashCode(): Int = cell.hashCode()

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>,
        holder: CellViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        bindCell(adapter, holder as CellViewHolder, position, payloads)
    }

    fun bindCell(
        adapter: FlexibleAdapter<IFlexible<*>>, holder: CellViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        holder.bindCell(cell)

        // The foreground is reset to null when the cell is not clickable or the item is disabled.
        // A recycled view therefore never keeps a previous item's highlight.
        holder.itemView.foreground =
            when (cell.isClickable() && isEnabled) {
                true -> ThemeUtils.selectableItemBackground(holder.itemView.context)
                false -> null
            }
    }

    override fun createViewHolder(
        view: View, adapter: FlexibleAdapter<IFlexible<*>>
    ): CellViewHolder = cell.createHolder(view, adapter)
}
