/*
 * Shows a month picker for the current year and the ten years before it, and returns the chosen
 * year and month as a fragment result under "MONTH_PICKER". selectedYear is the shared state:
 * setYear changes it and refreshes the header and arrows, and updateMonthStates reads it to grey
 * out future months. onSaveInstanceState stores it, and onViewStateRestored puts it back. onResume
 * then builds the twelve month views once per binding and wires the buttons. Tapping a month, or
 * reaching onItemInteracted, sends year and month 1–12 and dismisses; filterOptions sends an empty
 * bundle instead.
 */
package com.tortanix.android.ui.summary.history

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.databinding.DialogMonthPickerBinding
import com.tortanix.android.neorecycler.TortanixNeoRecyclerView
import com.tortanix.android.utils.MDialogFragment
import theme.ThemeUtils
import java.time.LocalDate
import java.time.Month
import java.time.format.TextStyle
import java.util.Locale
import sectionmodels.Cell
import sectionmodels.Section

/**
 * Fragment displaying dialog for selecting month, within the given last 10 years.
 */
class HistoryMonthPickerDialogFragment : MDialogFragment<DialogMonthPickerBinding>(),
    TortanixNeoRecyclerView.OnInteractionListener {

    private val today = LocalDate.now()
    private var selectedYear = 0
    private lateinit var monthViews: List<TextView>
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?) =
        DialogMonthPickerBinding.inflate(inflater)

    /**
     * Function to set the year on view.
     * @param year The year to be set.
     */
    private fun setYear(year: Int) {
        // The call is ignored when the year is already selected or falls outside the range; in
        // 2024 only 2014 to 2024 pass.
        if (selectedYear != year && year >= today.year - 10 && year <= today.year) {
            selectedYear = year
            getBinding().year.text = year.toString()
            // Each arrow is disabled and faded to half alpha at its end of the range, so the user
            // cannot step past it.
            getBinding().previousYear.isEnabled = year > today.year - 10
            getBinding().previousYear.animate()
                .alpha(if (getBinding().previousYear.isEnabled) 1f else 0.5f)
                .start()
            getBinding().nextYear.isEnabled = year < today.year
            getBinding().nextYear.animate()
                .alpha(if (getBinding().nextYear.isEnabled) 1f else 0.5f)
                .start()
            updateMonthStates()
        }
    }

    private fun populateMonths() {
        monthViews = (1..12).map { month ->
            TextView(requireContext()).apply {
                // Gives the short month name in the device locale, such as "Jan" for month 1 in
                // English.
                text = Month.of(month).getDisplayName(TextStyle.SHORT, Locale.getDefault())
                textAlignment = TextView.TEXT_ALIGNMENT_CENTER
                gravity = Gravity.CENTER
                textSize = 20f
                setPadding(16, 12, 16, 12)
                // Converts 75dp to pixels for this screen, so a density of 2 gives 150px.
                width = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 75f, resources.displayMetrics
                ).toInt()
                height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 50f, resources.displayMetrics
                ).toInt()
                isClickable = true
                setOnClickListener {
                    setFragmentResult(
                        "MONTH_PICKER", bundleOf(
                            Pair("MONTH_PICKER_YEAR", selectedYear),
                            Pair("MONTH_PICKER_MONTH", month)
                        )
                    )
                    dismiss()
                }
            }
        }
        // setYear skips a year that is already selected, so after a restore the month states are
        // refreshed directly instead.
        if (selectedYear == 0) setYear(today.year) else updateMonthStates()
        // The list is split into three rows of four, with indices 0–3, 4–7 and 8–11.
        monthViews.subList(0, 4).forEach { getBinding().monthRow1.addView(it) }
        monthViews.subList(4, 8).forEach { getBinding().monthRow2.addView(it) }
        monthViews.subList(8, 12).forEach { getBinding().monthRow3.addView(it) }

        getBinding().previousYear.setOnClickListener {
            setYear(selectedYear - 1)
        }
        getBinding().nextYear.setOnClickListener {
            setYear(selectedYear + 1)
        }
        getBinding().filterOptions.setOnClickListener {
            // An empty bundle gives the listener a result that holds neither a year nor a month.
            setFragmentResult("MONTH_PICKER", Bundle.EMPTY)
            dismiss()
        }
    }

    /**
     * Function which updates the month states to disable/enable them.
     */
    private fun updateMonthStates() {
        monthViews.forEachIndexed { index, monthView ->
            if (index + 1 > today.monthValue && selectedYear >= today.year) {
                monthView.isEnabled = false
                monthView.foreground = null
                monthView.animate().alpha(0.5f).start()
            } else {
                monthView.isEnabled = true
                monthView.foreground = ThemeUtils.selectableItemBackground(requireContext())
                monthView.animate().alpha(1f).start()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // After the view is recreated, the old month views are still attached to the previous
        // binding's row, so they are rebuilt for the new one.
        if (!::monthViews.isInitialized || monthViews[0].parent != getBinding().monthRow1) {
            populateMonths()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("MONTH_PICKER_YEAR", selectedYear)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // getInt returns 0 when the key is absent, and setYear rejects that value as out of range.
        setYear(savedInstanceState?.getInt("MONTH_PICKER_YEAR") ?: today.year)
    }

    /**
     * The position is zero-based, so adding 1 gives the calendar month and position 0 maps to
     * January.
     */
    override fun onItemInteracted(position: Int, section: Section, cell: Cell): Boolean {
        setFragmentResult(
            "MONTH_PICKER", bundleOf(
                Pair("MONTH_PICKER_YEAR", selectedYear),
                Pair("MONTH_PICKER_MONTH", position + 1)
            )
        )
        dismiss()
        return true
    }

    companion object
}
