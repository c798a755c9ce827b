/*
 * Wraps a SectionHeader as a FlexibleAdapter header item. The header supplies the layout id and
 * the HeaderViewHolder. Binding passes the header to the holder and gives it a selectable
 * foreground only when it is clickable and the item is enabled. index holds the section position
 * assigned by SectionManager. Equality and hash ignore index and use only the header.
 */
package app.sections

import android.view.View
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.AbstractHeaderItem
import theme.ThemeUtils
import sectionmodels.SectionHeader

class HeaderItem(
    val header: SectionHeader,
    val index: Int,
) : AbstractHeaderItem<HeaderViewHolder>() {

    override fun getLayoutRes(): Int = header.viewType()

    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other is HeaderItem -> header == other.header
            else -> false
        }

    override fun hashCode(): Int = header.hashCode()

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>,
        holder: HeaderViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        bindHolder(adapter, holder as HeaderViewHolder, position, payloads)
    }

    fun bindHolder(
        adapter: FlexibleAdapter<IFlexible<*>>, holder: HeaderViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        holder.bindHeader(header)

        // Setting null when not clickable clears any foreground left on a recycled view.
        holder.itemView.foreground =
            when (header.isClickable() && isEnabled) {
                true -> ThemeUtils.selectableItemBackground(holder.itemView.context)
                false -> null
            }
    }

    override fun createViewHolder(
        view: View, adapter: FlexibleAdapter<IFlexible<*>>
    ): HeaderViewHolder = header.createViewHolder(view, adapter)
}
