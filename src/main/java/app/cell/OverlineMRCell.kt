/*
 * Describes a two-line list row and binds it through a nested holder that copies both texts and
 * the accessory flag onto the item view. Clickability is set once, at construction, from
 * showAccessory; equality and hashing use both texts and the tag.
 */
package app.cell

import android.view.View
import app.databinding.OverlineItemBinding
import app.di.Layout
import app.sections.CellViewHolder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import sectionmodels.Cell

class OverlineMRCell(val line1: String,val line2: String,val showAccessory:Boolean=false) : Cell(){
    override val layoutId = Layout.mrcell_overline

    init{
        // Runs once per instance, and binding never calls setClickable here, so a later
        // setClickable call on the cell isn't undone when the row is bound.
        setClickable(showAccessory)
    }

    override fun createHolder(view: View,adapter:FlexibleAdapter<IFlexible<*>>): CellViewHolder {
        return  OverlineHolder(view,adapter)
    }

    class OverlineHolder constructor(view: View,adapter:FlexibleAdapter<IFlexible<*>>):CellViewHolder(view,adapter){
        private val binding:OverlineItemBinding by lazy{
            OverlineItemBinding.bind(view)
        }
        override fun bindCell(cell:Cell) {
            if(cell is OverlineMRCell){
                binding.itemView.line1Text= cell.line1
                binding.itemView.line2Text= cell.line2
                binding.itemView.showAccessory=cell.showAccessory
            }
        }
    }
    override fun equals(other: Any?): Boolean {
        if (other !is OverlineMRCell)
            return false
        // Cells with the same two texts and the same tag compare equal whatever their
        // showAccessory value.
        return line1 == other.line1&&line2 == other.line2 && tag() == other.tag()

    }

    override fun hashCode(): Int {
        var result = line1.hashCode()
        result = 31 * result + line2.hashCode()
        result = 31 * result +  (tag()?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OverlineMRCell(line1=$line1, line2=$line2, showAccessory=$showAccessory)"
    }
}
