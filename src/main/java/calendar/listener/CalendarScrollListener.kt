/*
 * Scroll listener that passes each transition of the RecyclerView to idle on to the calendar
 * adapter, which decides whether to notify its month-scroll listener.
 */
package calendar.listener

import androidx.recyclerview.widget.RecyclerView

import com.kizitonwose.calendarview.CalendarView

/**
 * Notifies the calendar once scrolling has come to rest.
 */
class CalendarScrollListener(
    @JvmField val calendarView: CalendarView,
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Dragging and settling states are skipped, so the check runs only once motion has
        // stopped.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            calendarView.calendarAdapter.notifyMonthScrollListenerIfNeeded()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    }
}
