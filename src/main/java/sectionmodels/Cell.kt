/*
 * Base type of one row. Subclasses supply the layout and build the holder, while the action, the
 * value and the clickable flag are set on each instance.
 */
package sectionmodels

import android.view.View
import app.sections.CellViewHolder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

/**
 * One row of a section; layoutId is also its view type.
 */
abstract class Cell {
    abstract val layoutId: Int

    /**
     * Starts false, and only setClickable changes it.
     */
    private var clickable: Boolean = false

    var action: (() -> Unit)? = null

    var value: Any? = null

    abstract fun createHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): CellViewHolder

    fun viewType(): Int = layoutId

    fun isClickable(): Boolean = clickable

    fun setClickable(clickable: Boolean) {
        this.clickable = clickable
    }

    /**
     * The default tag is null unless a subclass overrides it.
     */
    open fun tag(): Any? = null
}
