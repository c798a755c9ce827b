package app.sections

import android.view.View
import flexadapter.FlexAdapter
import flexviewholders.FlexViewHolder
import sectionmodels.Cell

abstract class CellViewHolder(
    view: View,
    adapter: FlexAdapter,
) : FlexViewHolder(view, adapter) {

    /**
     * Called by CellItem.bindCell on every bind, before the foreground is reset.
     */
    abstract fun bindCell(cell: Cell)
}
