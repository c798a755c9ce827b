package app.sections

import android.view.View
import flexadapter.FlexAdapter
import flexviewholders.FlexViewHolder
import sectionmodels.SectionHeader

/**
 * sticky is kept on this holder and also passed to FlexViewHolder.
 */
abstract class HeaderViewHolder(
    view: View,
    adapter: FlexAdapter,
    val sticky: Boolean,
) : FlexViewHolder(view, adapter, sticky) {

    abstract fun bindHeader(header: SectionHeader)
}
