/*
 * Wraps one history record as a list cell; the adapter gets its layout and holder from it, and the
 * holder copies the record's texts, amount and balance, the swapColor flag and a check-image flag
 * onto the item view.
 */
package history

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import android.view.View
import app.databinding.HistoryItemBinding
import app.di.Layout
import app.sections.CellViewHolder
import sectionmodels.Cell
import com.tortanix.android.networking.stores.history.model.response.HistoryRecord

data class HistoryMRCell(
    val record: HistoryRecord,
    val swapColor: Boolean
): Cell() {
    override val layoutId: Int = Layout.mrcell_history

    override fun createHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): CellViewHolder {
        return HistoryMRCellViewHolder(view, adapter)
    }

    // Equality also takes the cell's tag() into account; the hash code does not.
    override fun equals(other: Any?): Boolean {
        return other is HistoryMRCell && record == other.record && swapColor == other.swapColor && tag() == other.tag()
    }

   class HistoryMRCellViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>) : CellViewHolder(view, adapter) {

       /**
        * Created on first bind and then reused for every cell this holder is recycled for.
        */
       private val binding by lazy {
           HistoryItemBinding.bind(view)
       }

       override fun bindCell(cell: Cell) {
           // Any other cell type is ignored and leaves the view unchanged.
           val cellImpl = cell as? HistoryMRCell ?: return
           binding.itemView.titleText = cellImpl.record.description
           binding.itemView.subtitleText = cellImpl.record.description2OrDefault("")
           binding.itemView.amountText = cellImpl.record.amount
           binding.itemView.balance = cellImpl.record.balance
           binding.itemView.swapColor = cellImpl.swapColor
           // Any non-null URL, even an empty one, shows the icon.
           binding.itemView.showCheckIcon = cellImpl.record.checkImageURL != null
       }
   }
}
