/*
 * Wraps a RecyclerView in a FrameLayout and wires it to a SectionAdapter and to a SectionManager
 * built over that same adapter. Properties on the view pass settings such as sticky headers,
 * stack-from-end, item decoration and saved scroll state to the inner recycler or the adapter.
 * Item clicks reported by the adapter are turned into a section and cell through the manager and
 * then handed to the interaction listener.
 */
package com.tortanix.android.neorecycler

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import eu.davidea.flexibleadapter.FlexibleAdapter
import app.sections.SectionAdapter
import app.sections.SectionManager
import sectionmodels.Cell
import sectionmodels.Section

class TortanixNeoRecyclerView(context: Context, attrs: AttributeSet?): FrameLayout(context, attrs) {

    interface OnInteractionListener {
        /**
         * The returned value becomes the adapter's click result, and the default listener returns
         * false.
         */
        fun onItemInteracted(position: Int, section: Section, cell: Cell): Boolean
    }

    class DefaultInteractionListener: OnInteractionListener {
        override fun onItemInteracted(position: Int, section: Section, cell: Cell): Boolean {
            cell.action?.invoke()
            return false
        }
    }

    val adapter: SectionAdapter = SectionAdapter()
    val manager: SectionManager = SectionManager(adapter)
    val recycler: RecyclerView

    /**
     * The getter yields null when no layout manager is set, while the setter asserts that one
     * exists, which init guarantees.
     */
    var managerState: Parcelable?
        get() = this.recycler.layoutManager?.onSaveInstanceState()
        set(value) {
            this.recycler.layoutManager!!.onRestoreInstanceState(value)
        }

    var sticky: Boolean = false
        set(value) {
            if (value == field) return
            field = value
            adapter.setStickyHeaders(value)
        }

    var onInteractionListener: OnInteractionListener? = DefaultInteractionListener()

    var stackFromEnd: Boolean = false
        set(value) {
            // The flag reaches the layout only when it is a LinearLayoutManager, but the field is
            // stored either way.
            if (value == field) return

            val manager = this.recycler.layoutManager
            if (manager is LinearLayoutManager) manager.setStackFromEnd(value)
            field = value
        }

    var decorator: RecyclerView.ItemDecoration? = null
        set(value) {
            if (value == field) return
            // Both branches detach the previous decoration, so at most one decoration set through
            // this property is attached at a time.
            if (value != null) {
                field?.let { this.recycler.removeItemDecoration(it) }
                this.recycler.addItemDecoration(value)
            }
            else {
                field?.let { this.recycler.removeItemDecoration(it) }
            }
            field = value
        }

    init {
        this.recycler = RecyclerView(context)
        this.recycler.layoutManager = LinearLayoutManager(context)
        this.recycler.adapter = adapter
        // A null animator turns off item change animations.
        this.recycler.itemAnimator = null
        this.addView(this.recycler)

        adapter.setup()
        adapter.addListener(object : FlexibleAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int): Boolean {
                // -1 matches RecyclerView.NO_POSITION, so such clicks are ignored and reported as
                // unhandled.
                if (position == -1) return false
                // The manager maps the flat adapter position to section and cell indices, and a
                // position it cannot map is reported as unhandled.
                val location = manager.cellAt(position) ?: return false
                val section = manager.sections[location.sectionIndex]
                val cell = section.cells[location.cellIndex]
                return onInteractionListener?.onItemInteracted(position, section, cell) ?: false
            }
        })
    }
}
