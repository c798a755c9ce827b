/*
 * Wraps one pending transaction as a list cell whose holder shows its description and amount, with
 * a fixed pending balance label, an empty subtitle and no check icon.
 */
package history

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import android.view.View
import app.databinding.HistoryItemViewBinding
import app.di.Layout
import app.sections.CellViewHolder
import sectionmodels.Cell
import com.tortanix.android.networking.stores.history.model.response.PendingTransaction

data class HistoryPendingTransactionMRCell(
    val transaction: PendingTransaction
): Cell() {
    override val layoutId: Int = Layout.mrcell_pending_transaction

    override fun createHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): CellViewHolder {
        return HistoryPendingTransactionViewHolder(view, adapter)
    }

    // Equality also takes the cell's tag() into account; the hash code does not.
    override fun equals(other: Any?): Boolean {
        return other is HistoryPendingTransactionMRCell && transaction == other.transaction && tag() == other.tag()
    }

   class HistoryPendingTransactionViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>) : CellViewHolder(view, adapter) {

       private val binding by lazy {
           // Binds the view once, on first use, and keeps the binding for later cells shown on
           // this holder.
           HistoryItemViewBinding.bind(view)
       }

       override fun bindCell(cell: Cell) {
           // Cells of other types return early, so the view keeps what it showed before.
           val cellImpl = cell as? HistoryPendingTransactionMRCell ?: return

           binding.itemView.titleText = cellImpl.transaction.description
           binding.itemView.subtitleText = ""
           binding.itemView.amountText = cellImpl.transaction.amount
           // Sets the text form of the balance to a literal placeholder label rather than a
           // numeric balance.
           binding.itemView.balanceText = "<Pending>"
           binding.itemView.showCheckIcon = false
       }
   }
}
