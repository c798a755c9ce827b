/*
 * A titled header row that always uses the thin header layout; its holder writes the title into
 * that layout's label.
 */
package sectionmodels

import android.view.View
import app.databinding.SectionHeaderBinding
import app.di.Layout
import app.sections.HeaderViewHolder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

data class SectionHeader(val title: String) {

    /**
     * Every header shares this one view type, while cells use their own layoutId.
     */
    fun viewType(): Int = Layout.view_thin_header

    fun isClickable(): Boolean = false

    fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): HeaderViewHolder =
        object : HeaderViewHolder(view, adapter, false) {
            // Binds the header passed in, not this instance, so a holder can show another header's
            // title.
            override fun bindHeader(header: SectionHeader) {
                SectionHeaderBinding.bind(view).headerLabel.text = header.title
            }
        }
}
