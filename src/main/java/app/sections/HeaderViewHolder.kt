package app.sections

import android.view.View
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import sectionmodels.SectionHeader

/**
 * sticky is kept on this holder and also passed to FlexibleViewHolder.
 */
abstract class HeaderViewHolder(
    view: View,
    adapter: FlexibleAdapter<IFlexible<*>>,
    val sticky: Boolean,
) : FlexibleViewHolder(view, adapter, sticky) {

    abstract fun bindHeader(header: SectionHeader)
}
