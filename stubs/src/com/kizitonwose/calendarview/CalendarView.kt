// Stand-in for CalendarView 1.x (com.github.kizitonwose:CalendarView), which no registry serves: a
// RecyclerView whose adapter tells a month-scroll listener which month came to rest, with only the
// members that the app's calendar/listener code calls.
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    /** Called with the adapter position of the month that scrolling settled on. */
    var monthScrollListener: ((Int) -> Unit)? = null

    val calendarAdapter = CalendarAdapter(this)

    class CalendarAdapter(private val calendarView: CalendarView) {
        private var lastVisibleMonth = RecyclerView.NO_POSITION

        fun notifyMonthScrollListenerIfNeeded() {
            val manager = calendarView.layoutManager as? LinearLayoutManager ?: return
            val visible = manager.findFirstVisibleItemPosition()
            if (visible != RecyclerView.NO_POSITION && visible != lastVisibleMonth) {
                lastVisibleMonth = visible
                calendarView.monthScrollListener?.invoke(visible)
            }
        }
    }
}
