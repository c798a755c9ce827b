/*
 * Base holder for drawing a Cell; CellItem obtains one from Cell.createHolder and calls bindCell
 * on every bind.
 */
package app.sections

import android.view.View
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import sectionmodels.Cell

abstract class CellViewHolder(
    view: View,
    adapter: FlexibleAdapter<IFlexible<*>>,
) : FlexibleViewHolder(view, adapter) {

    abstract fun bindCell(cell: Cell)
}
