/*
 * Describes a list row of up to three lines, where the second and third default to empty strings,
 * and binds it through a nested holder. bindCell copies the texts, the accessory flag and
 * drawable, and the highlight colour onto the item view. It also widens the cell's clickability
 * when an accessory shows and attaches the optional accessory listener to the disclosure
 * indicator. Equality and hashing use the three texts and the tag only.
 */
package app.cell

import android.graphics.Color
import android.view.View
import app.databinding.ThreeLineItemBinding2
import app.di.Drawable2
import app.di.Layout
import app.sections.CellViewHolder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import sectionmodels.Cell

class ThreeLineMRCell(val line1: String, val line2: String = "", val line3: String = "",val showAccessory:Boolean=false
    , val highlightBarColor:String?=null, val accessory:Int= Drawable2.accessory, var accessoryListener: ((View) -> Unit)? = null
) : Cell(){
    override val layoutId = Layout.mrcell_three_line

    override fun createHolder(view: View,adapter:FlexibleAdapter<IFlexible<*>>): CellViewHolder {
        return  ThreeLineHolder(view,adapter)
    }

    class ThreeLineHolder constructor(view: View,adapter:FlexibleAdapter<IFlexible<*>>):CellViewHolder(view,adapter){
        private val binding:ThreeLineItemBinding2 by lazy{
            ThreeLineItemBinding2.bind(view)
        }
        override fun bindCell(cell:Cell) {
            if(cell is ThreeLineMRCell){
                binding.itemView.line1Text= cell.line1
                binding.itemView.line2Text= cell.line2
                binding.itemView.line3Text= cell.line3
                binding.itemView.showAccessory=cell.showAccessory
                cell.setClickable(cell.isClickable() || cell.showAccessory)
                binding.itemView.setAccessory(cell.accessory)
                // An unparseable colour string makes Color.parseColor throw
                // IllegalArgumentException, and a null one gives 0xFFFFFFFF, opaque white.
                binding.itemView.highlightBarColor =if(cell.highlightBarColor != null)Color.parseColor(cell.highlightBarColor) else 0xFFFFFFFF.toInt()
                // Copied to a local val because accessoryListener is a var property, which Kotlin
                // won't smart-cast after the null check.
                val listener = cell.accessoryListener
                // Setting null when there is no listener clears one left by a previous cell on a
                // reused holder.
                binding.itemView.binding.disclosureIndicator.setOnClickListener(if(listener != null) View.OnClickListener { view -> listener(view) } else null)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ThreeLineMRCell)
            return false
        return line1 == other.line1&&line2 == other.line2&&line3 == other.line3  && tag() == other.tag()

    }

    override fun hashCode(): Int {
        var result = line1.hashCode()
        result = 31 * result + line2.hashCode()
        result = 31 * result + line3.hashCode()
        result = 31 * result +  (tag()?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ThreeLineMRCell(line1=$line1, line2=$line2, line3=$line3, showAccessory=$showAccessory, highlightBarColor=$highlightBarColor, accessory=$accessory, accessoryListener=$accessoryListener)"
    }


}
