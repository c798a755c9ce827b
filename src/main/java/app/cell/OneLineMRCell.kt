/*
 * Describes a one-line list row and binds it to its layout: createHolder gives the adapter a
 * OneLineHolder for the inflated view, and the holder's bindCell copies the text, accessory flag,
 * accessory drawable and highlight colour onto the bound item view. Equality and hashing use only
 * the text and the tag, so two cells that differ only in display options compare equal.
 */
package app.cell

import android.graphics.Color
import android.view.View
import app.databinding.OneLineItemBinding
import app.di.Drawable2
import app.di.Layout
import app.sections.CellViewHolder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import sectionmodels.Cell

class OneLineMRCell(val line1: String,val showAccessory:Boolean=false,val accessory:Int=Drawable2.accessory,
                    val highlightBarColor:String?=null) : Cell(){
    override val layoutId = Layout.mrcell_one_line

    override fun createHolder(view: View,adapter:FlexibleAdapter<IFlexible<*>>): CellViewHolder {
        return  OneLineHolder(view,adapter)
    }

    class OneLineHolder constructor(view: View,adapter:FlexibleAdapter<IFlexible<*>>):CellViewHolder(view,adapter){
        private val binding:OneLineItemBinding by lazy{
            OneLineItemBinding.bind(view)
        }
        override fun bindCell(cell:Cell) {
            if(cell is OneLineMRCell){
                binding.itemView.line1Text= cell.line1
                binding.itemView.showAccessory=cell.showAccessory
                // Makes the cell clickable when it shows an accessory, keeping any clickability it
                // already had; this changes the cell model, not the view.
                cell.setClickable(cell.isClickable() || cell.showAccessory)
                binding.itemView.setAccessory(cell.accessory)
                // A colour string that Color.parseColor can't read throws
                // IllegalArgumentException; with no colour the bar gets 0xFFFFFFFF, opaque white
                // in ARGB.
                binding.itemView.highlightBarColor =if(cell.highlightBarColor != null)Color.parseColor(cell.highlightBarColor) else 0xFFFFFFFF.toInt()
            }
        }
    }
    override fun equals(other: Any?): Boolean {
        if (other !is OneLineMRCell)
            return false
        return line1 == other.line1&& tag() == other.tag()

    }

    override fun hashCode(): Int {
        var result = line1.hashCode()
        result = 31 * result +  (tag()?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OneLineMRCell(line1=$line1, showAccessory=$showAccessory, accessory=$accessory, highlightBarColor=$highlightBarColor)"
    }


}
