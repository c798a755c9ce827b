/*
 * Shows a bottom sheet where the user picks history filters: a date preset or custom range,
 * check-number and amount bounds, and deposit and withdrawal toggles. The chosen filters go back
 * through onApply as a Bundle. The sheet holds the last HistoryFilterInfo, restored from saved
 * state in onCreate, and onCreateView wraps it in a FilterAdapter, so filterInfo must be set
 * before the view is created. FilterAdapter's init writes the stored values into its section
 * entries, and buildFilterInfo reads the live entries back out; onSaveInstanceState and Apply both
 * use that result. Apply sends either the filter or an empty bundle, then dismisses the sheet.
 */
package com.tortanix.android.ui.summary.history

import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.navigation.SectionedMenuBase.Section
import app.navigation.SectionedMenuBase.SectionEntry
import app.navigation.SectionedNavigationView
import app.navigation.getSections
import app.navigation.setSections
import com.tortanix.android.config.app.AppI18n
import com.tortanix.android.networking.stores.history.model.request.DateFilterType
import com.tortanix.android.networking.stores.history.model.request.HistoryFilterInfo
import com.tortanix.android.utils.DateValidatorPointBackward
import com.tortanix.android.view.widget.MBottomSheetDialog
import java.time.LocalDate

class HistoryFilterSheet(
    val onApply: (Bundle) -> Unit = {}
) : MBottomSheetDialog() {
    // Only read when the view is built; edits made in the sheet live in the entries of filters,
    // not here.
    var filterInfo: HistoryFilterInfo? = null
    // Assigned in onCreateView, so onSaveInstanceState throws UninitializedPropertyAccessException
    // if it runs before the view exists.
    lateinit var filters : FilterAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Restores the edited state that onSaveInstanceState wrote, so the rebuilt adapter
            // shows what the user had typed.
            filterInfo = savedInstanceState.getParcelable(BundleName.FILTER_INFO)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        filters = FilterAdapter(filterInfo)
        setContentView(filters)
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the current entry values rather than the original filterInfo, so unapplied edits
        // survive recreation.
        outState.putParcelable(BundleName.FILTER_INFO, filters.buildFilterInfo())
        super.onSaveInstanceState(outState)
    }

    inner class FilterAdapter(
        filterInfo: HistoryFilterInfo?,
        attributeSet: AttributeSet? = null
    ) : SectionedNavigationView(this@HistoryFilterSheet.context!!, attributeSet) {
        val dateFilter = DateFilterSection()
        val depositFilter = DepositFilterSection()
        val includeFilter = IncludeFilterSection()

        init {
            val applySection = ApplySection()
            setSections(listOf(dateFilter, depositFilter, includeFilter, applySection))

            // restore last value
            if (filterInfo != null) {
                // Null amounts become empty text, which hasActiveFilter treats as no bound.
                depositFilter.amountLow.value = filterInfo.amountLow?.toString().orEmpty()
                depositFilter.amountHigh.value = filterInfo.amountHigh?.toString().orEmpty()
                depositFilter.checkLow.value = filterInfo.checkLow.orEmpty()
                depositFilter.checkHigh.value = filterInfo.checkHigh.orEmpty()
                dateFilter.setDateFilterType(filterInfo.dateFilterType)
                // Missing dates fall back to today, so both pickers always hold a date for the
                // start <= end check on Apply.
                dateFilter.startDate.date = filterInfo.startDateISO ?: LocalDate.now()
                dateFilter.endDate.date = filterInfo.endDateISO ?: LocalDate.now()
                // Missing toggles default to true, matching IncludeFilterSection.init.
                includeFilter.depositsItem.checked = filterInfo.depositsEnabled ?: true
                includeFilter.withdrawalsItem.checked = filterInfo.withdrawalsEnabled ?: true
            }
        }

        fun hasActiveFilter() : Boolean {
            // a filter is active when any section holds a non-default value
            var isActive = false
            for (section in getSections()) {
                // isActive only ever gains true through the ORs, so one active section makes the
                // result true. If any date option is checked, that is enough, and init checks the
                // current-month option.
                isActive = when (section) {
                    is DateFilterSection -> isActive || section.items.filterIsInstance<SectionEntry.OptionEntry>().any { it.checked }
                    is DepositFilterSection -> isActive || section.items.any { !it.value.isBlank() }
                    is IncludeFilterSection -> isActive || section.items.any { !it.checked }
                    else -> isActive
                }
            }
            return isActive
        }

        fun buildFilterInfo() : HistoryFilterInfo {
            // Text that does not parse as a number yields null; for example "12.50" gives 12.50,
            // while "" or "abc" gives null.
            val amountLow = depositFilter.amountLow.value.toBigDecimalOrNull()
            val amountHigh = depositFilter.amountHigh.value.toBigDecimalOrNull()
            // Blank check numbers become null instead of empty strings.
            val checkLow = depositFilter.checkLow.value.takeIf { !it.isBlank() }
            val checkHigh = depositFilter.checkHigh.value.takeIf { !it.isBlank() }
            // Falls back to CURRENT_MONTH when no option is checked.
            val dateFilterType = dateFilter.getSelectedType()
            // Both dates are read even when a preset is selected, so the picker values are passed
            // along in every case.
            val startDate = dateFilter.startDate.date
            val endDate = dateFilter.endDate.date
            val depositsEnabled = includeFilter.depositsItem.checked
            val withdrawsEnabled = includeFilter.withdrawalsItem.checked
            return HistoryFilterInfo(amountLow, amountHigh, checkLow, checkHigh, dateFilterType, startDate, endDate, depositsEnabled, withdrawsEnabled)
        }

        private fun onApplyClicked() {
            // A filter is sent only when it is active and the range is ordered. For example, a
            // start on the 10th with an end on the 5th sends Bundle.EMPTY, so the receiver gets no
            // filter at all.
            val bundle = if (hasActiveFilter() && dateFilter.startDate.date <= dateFilter.endDate.date) {
                bundleOf(BundleName.FILTER_INFO to filters.buildFilterInfo())
            } else {
                Bundle.EMPTY
            }
            onApply(bundle)
            // Dismisses after the callback, so onApply runs while the sheet is still attached.
            this@HistoryFilterSheet.dismiss()
        }

        inner class DateFilterSection : Section {
            val last30 = SectionEntry.OptionEntry(AppI18n.translate("historyfilter.modal.input.last30"), this)
            val currentMonth = SectionEntry.OptionEntry(AppI18n.translate("historyfilter.modal.input.currentmonth"), this)
            val currentPreviousMonth = SectionEntry.OptionEntry(AppI18n.translate("historyfilter.modal.input.currentpreviousmonth"), this)
            val dateRange = SectionEntry.OptionEntry(AppI18n.translate("historyfilter.modal.input.daterange"), this)
            /**
             * Both pickers use the sheet's parentFragmentManager to show their dialogs.
             */
            val startDate = SectionEntry.DateEntry(AppI18n.translate("historyfilter.modal.input.date.start"), parentFragmentManager = parentFragmentManager, validator = DateValidatorPointBackward.createForToday())
            val endDate = SectionEntry.DateEntry(AppI18n.translate("historyfilter.modal.input.date.end"), parentFragmentManager = parentFragmentManager, validator = DateValidatorPointBackward.createForToday())
            override val items = listOf (
                last30, currentMonth, currentPreviousMonth, dateRange, startDate, endDate
            )
            override val header = SectionEntry.LabelEntry(AppI18n.translate("historyfilter.modal.label.daterange"))
            override fun init() {
                // Checks only the option at index 1, which is currentMonth, so it is the default
                // preset.
                items.filterIsInstance<SectionEntry.OptionEntry>().forEachIndexed { index, item -> item.checked = index == 1 }
                startDate.enabled = false
                endDate.enabled = false
            }

            override fun select(item: SectionEntry) {
                item as SectionEntry.OptionEntry
                // Tapping the option that is already checked changes nothing and skips the
                // refresh.
                if (item.checked) return

                // Unchecks every option first so exactly one stays checked, like a radio group.
                item.section.items.filterIsInstance<SectionEntry.OptionEntry>().forEach { it.checked = false }
                item.checked = true
                // date pickers are only enabled for a custom range
                startDate.enabled = dateRange.checked
                endDate.enabled = dateRange.checked
                // Refreshes every item, not just the tapped one, because the pickers' enabled
                // state may also have changed.
                item.section.items.forEach {
                    adapter.update(it)
                }
            }

            fun getSelectedType() : DateFilterType {
                // indices follow the option order in items
                return when (items.filterIsInstance<SectionEntry.OptionEntry>().indexOfFirst { it.checked }) {
                    0 -> DateFilterType.LAST_30
                    1 -> DateFilterType.CURRENT_MONTH
                    2 -> DateFilterType.CURRENT_AND_PREVIOUS
                    3 -> DateFilterType.RANGE
                    else -> DateFilterType.CURRENT_MONTH
                }
            }

            /**
             * Tracks only types passed to setDateFilterType; option taps through select do not
             * update it.
             */
            private var selectedType: DateFilterType? = null
            fun setDateFilterType(type: DateFilterType?) {
                // selectedType starts as null, so a first call with null returns here and the
                // options stay as init left them.
                if (selectedType == type) return
                when (type) {
                    DateFilterType.LAST_30 -> select(last30)
                    DateFilterType.CURRENT_MONTH -> select(currentMonth)
                    DateFilterType.CURRENT_AND_PREVIOUS -> select(currentPreviousMonth)
                    DateFilterType.RANGE -> select(dateRange)
                    // ALL leaves the options untouched, so getSelectedType then reports whichever
                    // option is still checked.
                    DateFilterType.ALL -> {}
                    null -> {
                        // Clears all options without an adapter update or a change to the pickers'
                        // enabled state.
                        items.filterIsInstance<SectionEntry.OptionEntry>().forEach { it.checked = false }
                    }
                }
                selectedType = type
            }
        }

        inner class DepositFilterSection : Section {
            val checkLow = SectionEntry.TextEntry(AppI18n.translate("historyfilter.modal.input.check.low"))
            val checkHigh = SectionEntry.TextEntry(AppI18n.translate("historyfilter.modal.input.check.high"))
            val amountLow = SectionEntry.AmountEntry(AppI18n.translate("historyfilter.modal.input.amount.low"), numeric = true)
            val amountHigh = SectionEntry.AmountEntry(AppI18n.translate("historyfilter.modal.input.amount.high"), numeric = true)

            override val items = listOf(
                checkLow, checkHigh, amountLow, amountHigh
            )

            override fun init() {
                // Empty text is the default, so this section counts as inactive in
                // hasActiveFilter.
                items.forEach { it.value = "" }
            }
        }

        inner class IncludeFilterSection : Section {
            val depositsItem = SectionEntry.ToggleEntry(AppI18n.translate("historyfilter.modal.input.deposits"), this)
            val withdrawalsItem = SectionEntry.ToggleEntry(AppI18n.translate("historyfilter.modal.input.withdrawals"), this)

            val label = SectionEntry.LabelEntry(AppI18n.translate("historyfilter.modal.label.transactions"))
            override val header = label
            override val items = listOf(
                depositsItem, withdrawalsItem
            )

            override fun select(item: SectionEntry) {
                item as SectionEntry.SwitchEntry
                // Flips the toggle and refreshes only that row.
                item.checked = !item.checked
                adapter.update(item)
            }

            override fun init() {
                // Both toggles on is the default, so the section counts as active only when one is
                // switched off.
                items.forEach { it.checked = true }
            }

        }

        inner class ApplySection : Section {
            val applyItem = SectionEntry.ButtonEntry(
                title = "Apply",
                onButtonClicked = ::onApplyClicked
            )
            override val items: List<SectionEntry> = listOf(applyItem)
        }
    }

        // tag to handle bundle name
        private object BundleName {
            /**
             * The same key serves the saved instance state and the result bundle passed to
             * onApply.
             */
            const val FILTER_INFO = "FILTER_INFO"
        }

    companion object
}
