/*
 * Shows the transaction history of one account suffix, either month by month or filtered, above a
 * header that describes that suffix. The suffix comes from the navigation arguments, while
 * HomeViewModel holds the state that outlives the view: current month, most recent month, filter
 * info, result filter and recycler state. onCreate builds the two sheets and the result listeners,
 * onViewCreated binds the header, menu and month buttons, and onStart starts loading. loadHistory
 * and reloadFilteredHistory fetch the data, renderHistory turns it into recycler sections,
 * updateButtonStates syncs the month buttons, and the toolbar item either opens the month picker
 * or clears a filter.
 */
package com.tortanix.android.ui.summary.history

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.navArgs
import com.tortanix.android.config.app.AppI18n
import com.tortanix.android.config.app.translate
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.neorecycler.TortanixNeoRecyclerView
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.stores.history.AccountHistoryAPI
import com.tortanix.android.networking.stores.history.AccountHistoryStore
import com.tortanix.android.networking.stores.history.model.request.HistoryFilterInfo
import com.tortanix.android.networking.stores.history.model.request.HistoryFilterRequest
import com.tortanix.android.networking.stores.history.model.response.HistoryRecord
import com.tortanix.android.networking.stores.history.model.response.HistoryResponse
import com.tortanix.android.networking.stores.history.model.response.PendingTransaction
import com.tortanix.android.networking.stores.history.model.response.PendingTransactionResponse
import com.tortanix.android.networking.stores.holds.model.response.HoldsPledgesAchData
import com.tortanix.android.networking.stores.summary.model.CertData
import com.tortanix.android.networking.stores.summary.model.LoanData
import com.tortanix.android.networking.stores.summary.model.ShareData
import com.tortanix.android.utils.MFragment
import app.databinding.HistoryBinding
import formatting.CurrencyFormatter
import dates.DateFormats
import sectionmodels.SectionHeader
import app.helpers.viewLifecycleScope
import app.helpers.navigate
import app.helpers.setFragmentResultListeners
import history.HistoryMRCell
import history.HistoryPendingTransactionMRCell
import java.math.BigDecimal
import java.text.DecimalFormat
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import sectionmodels.Cell
import sectionmodels.Section
import app.di.Color2
import app.di.Dimension
import app.di.Drawable2
import app.di.Menu2
import app.di.ResourceIds
import home.HomeViewModel
import app.helpers.formatCurrency

/**
 * Fragment whose binding, menu and detail rows are driven by the suffix in its navigation
 * arguments; it listens to its own recycler so taps on history and pending cells can navigate to
 * detail screens.
 */
@SuppressLint("SetTextI18n")
class HistoryFragment :
    MFragment<HistoryBinding>(),
    TortanixNeoRecyclerView.OnInteractionListener {

    // region [VIEW MODELS]
    private val tortanixConfig: TortanixConfig by inject()

    /**
     * Holds currentMonth, mostRecentMonth, filterInfo, resultFilter and managerState, so the
     * chosen month and filter can outlive a rebuilt view.
     */
    private val historyViewModel: HomeViewModel by viewModel()

    /**
     * Navigation arguments, despite the name; suffixData is read for the suffix id, colors,
     * description and the per-type header rows.
     */
    private val summaryViewModel: HistoryFragmentArgs by navArgs()

    /**
     * Used only by reloadFilteredHistory, for the filtered request.
     */
    private val accountHistoryApi: AccountHistoryAPI by inject()

    /**
     * Used by loadHistory for the monthly history and the pending transactions.
     */
    private val accountHistoryStore: AccountHistoryStore by inject()
    // endregion

    // region [other]
    private var swapLoanHistoryColor = false
    // endregion

    // region [Fragments]
    private lateinit var detailSheet: SuffixDetailSheet

    /**
     * Its callback hands the chosen filter bundle to onFilterApplied; onMonthSelected shows it
     * when the month picker returns an empty bundle.
     */
    private lateinit var filterSheet: HistoryFilterSheet
    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        // Sheets and result listeners are set up here, once per fragment instance, so they exist
        // before any view is created.
        super.onCreate(savedInstanceState)

        // True only when the suffix is a LoanData and the config flag is on; renderHistory passes
        // the value to every HistoryMRCell.
        swapLoanHistoryColor =
            (summaryViewModel.suffixData is LoanData &&
                    tortanixConfig.public.features.historyTable.swapLoanHistoryColor)

        filterSheet = HistoryFilterSheet { onFilterApplied(it) }
        // A single sheet instance for the lifetime of the fragment; the header click listeners
        // only show it when no SuffixDetailSheet is already attached.
        detailSheet = SuffixDetailSheet.newInstance(summaryViewModel.suffixData)

        // The month picker posts its result under the same key it is shown with in
        // showMonthPicker.
        setFragmentResultListeners(arrayOf("MONTH_PICKER")) { _, inputBundle ->
            onMonthSelected(inputBundle)
        }

        setFragmentResultListeners(arrayOf("PendingDetails")) { _, inputBundle ->
            val code = inputBundle.getInt("result")
            // Only RESULT_OK causes a reload; other codes, or a missing "result" int (which reads
            // as 0), are ignored.
            when (code) {
                Activity.RESULT_OK -> {
                    // This reloads the monthly history even if a filter is active.
                    loadHistory()
                }
            }
        }
    }

    /**
     * Handles the month picker result: an empty bundle opens the filter sheet, and a non-empty one
     * switches to the chosen month and reloads.
     */
    private fun onMonthSelected(data: Bundle) {
        // If it's empty, then no month has been selected
        if (data.isEmpty) {

            historyViewModel.filterInfo?.let {
                // Seeds the sheet with the filter already in use so it opens showing it.
                filterSheet.filterInfo = historyViewModel.filterInfo
            }

            filterSheet.show(parentFragmentManager, "HISTORY_FILTER_SHEET")
        } else {
            // Do we have a currentMonth
            historyViewModel.currentMonth?.let {
                // Grab the selected month/year
                val month = data.getInt("MONTH_PICKER_MONTH", it.monthValue)
                // A missing month or year falls back to the current month's own value, so a bundle
                // holding only a year keeps the month unchanged.
                val year = data.getInt("MONTH_PICKER_YEAR", it.year)
                // save off the newly chosen month
                historyViewModel.currentMonth = YearMonth.of(year, month)
                // Finally, load history
                loadHistory()
            }
        }
    }

    /**
     * Does nothing unless the bundle holds a HistoryFilterInfo under "FILTER_INFO".
     */
    private fun onFilterApplied(data: Bundle) {
        data.getParcelable<HistoryFilterInfo>("FILTER_INFO")?.let {
            // Remove it
            data.remove("FILTER_INFO")
            // Save off our filter info
            historyViewModel.filterInfo = it
            // The key is removed before the filter is stored; the result filter is cleared so only
            // the new filter info is used by the request.
            historyViewModel.resultFilter = null
            // Load the filtered history
            reloadFilteredHistory()
            // Invalidate the options menu so the clear-filter icon is shown
            requireActivity().invalidateOptionsMenu()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): HistoryBinding {
        return HistoryBinding.inflate(inflater)
    }

    /**
     * Loads the month in currentMonth (or, when it is null, the month the server chooses) together
     * with pending transactions, then shows records, an empty message or an error.
     */
    private fun loadHistory() {
        // With no month yet there is nothing for onPrepareMenu to show, so the menu is only
        // refreshed once the response supplies a month.
        if (historyViewModel.currentMonth != null) {
            // Invalidation will cause onPrepareMenu to be called
            // allowing us to modify the month text
            // view
            requireActivity().invalidateOptionsMenu()
        }

        // Cancel whatever is going on
        getBinding().recycler.manager.clear()

        // Launched in the view lifecycle scope, so the request is cancelled along with the view.
        viewLifecycleScope.launch {
            // Show loading
            getBinding().networkOverlay.loading = true

            // Both requests are started before either is awaited, so they run concurrently; a null
            // year and month ask for the latest month.
            val deferredResult = async { accountHistoryStore.historyMonth(
                suffix = summaryViewModel.suffixData.suffix,
                year = historyViewModel.currentMonth?.year,
                month = historyViewModel.currentMonth?.monthValue,
            ) }

            val pendingTransactionDeferred = async {
                accountHistoryStore.pendingTransactions(summaryViewModel.suffixData.suffix)
            }

            // Execute the request
            val deferredResultResult = deferredResult.await()!!
            // The history result is checked first, so a failed history request shows its own error
            // whatever the pending result is; the pending error only shows when history succeeded.
            val pendingTransactionResult = pendingTransactionDeferred.await()!!
            //  Branch on success or failure
            when (deferredResultResult) {
                is Try.Success -> {
                    when (pendingTransactionResult) {
                        is Try.Success -> {
                            // When no month was set, the response month becomes both the current
                            // and the most recent month; after that, updateButtonStates and
                            // moveToNextMonth can compare the two.
                            val (historyResponse, pendingTransactions) = Pair(
                                deferredResultResult.success,
                                pendingTransactionResult.success
                            )
                            // If it's the current month, then we can infer that it is the most recent
                            // month
                            if (historyViewModel.currentMonth == null) {
                                // save off the most recentMonth
                                historyViewModel.mostRecentMonth = historyResponse.yearMonth
                                // reset the current month
                                historyViewModel.currentMonth = historyResponse.yearMonth
                                // update the current month text view
                                requireActivity().invalidateOptionsMenu()
                            }

                            // Do we have received records?
                            if (historyResponse.records.isEmpty()) {
                                // Show no data overlay
                                getBinding().networkOverlay.noDataMessageText = "No history for ${DateFormats.monthFormatter.format(
                                    historyViewModel.currentMonth
                                )}"
                                // Pending transactions are not rendered in this branch, because
                                // renderHistory only runs when there are records.
                                getBinding().networkOverlay.noData = true
                            } else {
                                // We have records, so show the recycler
                                renderHistory(historyResponse, pendingTransactions)
                                // Stop showing the loading overlay
                                getBinding().networkOverlay.loading = false
                            }

                            // By this point both months are set.
                            updateButtonStates()
                        }

                        is Try.Error -> {
                            // Show the error overlay
                            getBinding().networkOverlay.errorMessageText = pendingTransactionResult.error.toString()
                            // Even with the history loaded, a failed pending request shows an
                            // error in place of the records.
                            getBinding().networkOverlay.error = true
                        }
                    }
                }
                is Try.Error -> {
                    // Show the error overlay
                    getBinding().networkOverlay.errorMessageText = deferredResultResult.error.toString()
                    getBinding().networkOverlay.error = true
                }
            }
        }
    }

    /**
     * Same flow as loadHistory, but it sends a single filter request and renders no pending
     * section, because no pending response is passed to renderHistory.
     */
    private fun reloadFilteredHistory() {
        // If there is no filter info, just simply load history
        if (historyViewModel.filterInfo == null) return loadHistory()
        // Cancel whatever is going on
        getBinding().recycler.manager.clear()

        // The filter info is read again inside the coroutine; the null check above runs before the
        // coroutine starts.
        viewLifecycleScope.launch {
            // Show loading
            getBinding().networkOverlay.loading = true

            // Execute the request
            val result = accountHistoryApi.fetchFilteredHistory(
                HistoryFilterRequest(
                    suffix = summaryViewModel.suffixData.suffix,
                    filterInfo = historyViewModel.filterInfo!!
                )
            )

            // Branch on success or failure
            if (result.isSuccessful()) {
                // result.success is read only after isSuccessful has returned true.
                val historyResponse: HistoryResponse = result.success

                // Do we have received records?
                if (historyResponse.records.isEmpty()) {
                    // Show no data overlay
                    getBinding().networkOverlay.noDataMessageText = "No history for the current filter"
                    getBinding().networkOverlay.noData = true
                } else {
                    // We have records, so show the recycler
                    renderHistory(historyResponse)
                    // Stop showing the loading overlay
                    getBinding().networkOverlay.loading = false
                }

                // With a filter set, this greys out and disables both month buttons.
                updateButtonStates()
            }

            // Failure
            if (result.isError()) {
                // Show the error overlay
                getBinding().networkOverlay.errorMessageText = result.error.toString()
                getBinding().networkOverlay.error = true
            }
        }
    }

    /**
     * Runs on each return to the foreground, so the list reloads in whichever mode is active,
     * filtered or monthly.
     */
    override fun onStart() {
        super.onStart()
        if (historyViewModel.filterInfo != null) {
            reloadFilteredHistory()
        } else {
            loadHistory()
        }
    }

    /**
     * Runs after onViewCreated, so the primary colors set here replace the status bar and action
     * bar colors from bindSuffixHeader; the header bar keeps the suffix color.
     */
    override fun onResume() {
        val activity = this.activity as AppCompatActivity
        val context = requireContext()
        // Change color of status bar to primary dark
        activity.window.statusBarColor = ContextCompat.getColor(context, Color2.primary_color_dark)
        // Change color of action bar to primary color
        activity.supportActionBar?.setBackgroundDrawable(
            ColorDrawable(
                activity.resources
                    .getColor(Color2.primary_color, activity.theme)
            )
        )
        super.onResume()
    }

    /**
     * Without a current month (before the first load) this does nothing; otherwise, for example,
     * January goes to December of the year before, with no lower limit.
     */
    private fun moveToPreviousMonth() {
        // Do we have a current month?
        historyViewModel.currentMonth ?: return
        // Subtract a month
        historyViewModel.currentMonth = historyViewModel.currentMonth?.minusMonths(1)
        // Now we're ready to fetch
        loadHistory()
    }

    /**
     * Moves forward only while currentMonth is earlier than mostRecentMonth, so the user can never
     * go past the newest month the server reported.
     */
    private fun moveToNextMonth() {
        // check var
        historyViewModel.currentMonth ?: return
        historyViewModel.mostRecentMonth ?: return
        // currentMonth can't be greater than mostRecentMonth
        if (historyViewModel.currentMonth!! < historyViewModel.mostRecentMonth!!) {
            // Add a month
            historyViewModel.currentMonth = historyViewModel.currentMonth?.plusMonths(1)
            // The alpha is set right away for feedback; once loadHistory succeeds,
            // updateButtonStates sets it again.
            getBinding().nextMonth.alpha = if (historyViewModel.currentMonth == historyViewModel.mostRecentMonth) 0.5f
            else 1.0f
            // Now we're ready to fetch
            loadHistory()
        }
    }

    /**
     * Builds the recycler sections: an optional pending section first, then one section per date
     * in the order the records arrive.
     */
    private fun renderHistory(historyResponse: HistoryResponse, pendingTransactionResponse: PendingTransactionResponse? = null) {
        // The pending section needs the config flag, a non-empty list and the newest month being
        // shown, so earlier months never list pending items.
        val sections = mutableListOf<Section>()
        // Add pending transaccions section
        pendingTransactionResponse?.pendingTransactions?.let { it ->
            if ((tortanixConfig.public.features.historyTable.showPendingTransactions) && it.isNotEmpty() && historyViewModel.currentMonth == historyViewModel.mostRecentMonth) {
                //If there is any pending transaccions to be shown.
                sections.add(
                    Section(
                        SectionHeader("Pending Transactions"),
                        mutableListOf<Cell>().apply {
                            // Each pending item becomes a clickable cell, which onItemInteracted
                            // sends to the pending details screen.
                            it.forEach { record ->
                                this.add(HistoryPendingTransactionMRCell(record).also { cell ->
                                    cell.setClickable(true)
                                })
                            }
                        })
                )
            }
        }
        // group the records by date
        historyResponse.records
            .groupBy {
                // The date used for grouping is chosen by config, effective date or transaction
                // date, and it also sets which date appears in each header.
                if (tortanixConfig.public.features.historyTable.showEffectiveDateInHistoryTable) {
                    it.effectiveDate
                } else {
                    it.transactionDate
                }
            }
            .toList()
            .map { (date, records) ->
                sections.add(
                    // Create header
                    Section(
                        SectionHeader(
                            CurrencyFormatter.formatDateHeader(date)
                        ), // create cells
                        mutableListOf<Cell>().apply {
                            // groupBy keeps keys in first-seen order, so records dated A, A, B
                            // give section A with two cells, then section B with one.
                            records.forEach { record ->
                                this.add(HistoryMRCell(record, swapLoanHistoryColor ).also { cell ->
                                    cell.setClickable(true)
                                })
                            }
                        }
                    )
                )
            }
        // Restoring managerState after the sections are set lets the recycler go back to its saved
        // state for the new content.
        getBinding().recycler.manager.setSections(sections)
        getBinding().recycler.managerState = historyViewModel.managerState
        // Hide the no data overlay
        getBinding().networkOverlay.noData = false
    }

    /**
     * Paints the header in the suffix color, titles it with "suffix - description", then adds the
     * type-specific rows; suffix types other than share, loan and cert get no rows.
     */
    private fun bindSuffixHeader() {
        // The status bar gets the suffix color blended 8% toward black, so a channel value of 200
        // becomes 184.
        val suffixColor = Color.parseColor(summaryViewModel.suffixData.suffixColorAsHexString)
        val parentActivity = activity as AppCompatActivity
        // Tint the status bar with a slightly darker suffix color
        parentActivity.window.statusBarColor = ColorUtils.blendARGB(
            suffixColor,
            Color.BLACK,
            .08f
        )

        // Change color of action bar to the suffix color
        parentActivity.supportActionBar?.setBackgroundDrawable(
            ColorDrawable(suffixColor)
        )
        // Header bar
        getBinding().appBar.background = ColorDrawable(suffixColor)

        // Title.. Suffix + Description
        getBinding().headerTitle.text = "${summaryViewModel.suffixData.suffix} - ${summaryViewModel.suffixData.description}"

        when (val suffix = summaryViewModel.suffixData) {
            is ShareData -> addShareDetails(suffix)
            is LoanData -> addLoanDetails(suffix)
            is CertData -> addCertDetails(suffix)
        }
    }

    /**
     * Rows come out in the order Balance, Matures, Rate; the Rate row is skipped if percentFormat
     * throws for the rate value.
     */
    private fun addCertDetails(suffix: CertData) {
        val balance = suffix.balance
        addDetailRow("Balance", formatCurrency(balance))

        val due = DateFormats.dateFormatter.format(suffix.maturationDate)
        addDetailRow("Matures", due)

        runCatching {
            percentFormat.format(suffix.rate)
        }.onSuccess {
            addDetailRow("Rate", it)
        }
    }

    /**
     * Rows come out in the order Balance, Available, Interest Rate, Payoff, then either the
     * payment-satisfied text or a Payment row when paymentInfo exists.
     */
    private fun addLoanDetails(suffix: LoanData) {
        val balance = suffix.balance
        addDetailRow("Balance", formatCurrency(balance))

        val available = suffix.availableBalance
        addDetailRow("Available", formatCurrency(available))

        // Categorized rates can't fit one row, so the row shows translated text and the header
        // opens the detail sheet instead.
        if (suffix.interestCategories.isNotEmpty()) {
            getBinding().headerIcon.visibility = View.VISIBLE

            getBinding().headerDetails.setOnClickListener {
                // Checks the parent manager's attached fragments so a second tap while the sheet
                // is open does not show it again.
                if (parentFragmentManager.fragments.all { it !is SuffixDetailSheet }) {
                    detailSheet.showNow(
                        parentFragmentManager,
                        SuffixDetailSheet::class.simpleName
                    )
                }
            }

            val bodyText = AppI18n.translate("cards.loan.rate.categorized")

            addDetailRow("Interest Rate", bodyText)
        } else {
            // compareTo ignores scale, so a zero of any scale skips the row.
            if (suffix.interestRate.compareTo(BigDecimal.ZERO) != 0) {
                // Formatting failures just drop the row rather than failing the header.
                runCatching {
                    percentFormat.format(suffix.interestRate)
                }.onSuccess {
                    addDetailRow("Interest Rate", it)
                }
            }
        }

        val payoff = suffix.payoff
        addDetailRow("Payoff", formatCurrency(payoff))

        suffix.paymentInfo?.let { paymentInfo ->
            if (paymentInfo.paymentSatisfied) {
                addDetailText(AppI18n.translate("summary.loanDetail.paymentSatisfied"))
            } else {
                // The Payment row reads "<amount> due <date>", built from the currency and date
                // formatters.
                val payment = formatCurrency(paymentInfo.paymentAmount) + " due " +
                        DateFormats.dateFormatter.format(paymentInfo.dueDate)
                addDetailRow("Payment", payment)
            }
        }
    }

    /**
     * The wire-info button appears only when the config flag is on and the cross-reference number
     * is present and not "0"; the Balance and Available rows are always added.
     */
    private fun addShareDetails(suffix: ShareData) {
        // Show the detail sheet when the header is clicked
        if (tortanixConfig.public.features.summary.showWireInfoButton &&
            (suffix.crossReferenceNumber != null &&
                    suffix.crossReferenceNumber !=
                    "0")
        ) {
            getBinding().headerIcon.visibility = View.VISIBLE
            getBinding().headerDetails.setOnClickListener {
                if (parentFragmentManager.fragments.all { it !is SuffixDetailSheet }) {
                    detailSheet.showNow(
                        parentFragmentManager,
                        SuffixDetailSheet::class.simpleName
                    )
                }
            }
        }
        val balance = suffix.balance
        this.addDetailRow("Balance", formatCurrency(balance))

        val availableBalance = suffix.availableBalance
        this.addDetailRow("Available", formatCurrency(availableBalance))
    }

    private fun showMonthPicker() {
        // The tag matches the result key that onCreate listens for.
        HistoryMonthPickerDialogFragment().show(parentFragmentManager, "MONTH_PICKER")
    }

    /**
     * Both buttons are enabled whenever no filter is active; alpha only hints whether Next can
     * move, and moveToNextMonth enforces the real limit.
     */
    private fun updateButtonStates() {
        val hasFilterInfo = historyViewModel.filterInfo != null
        // Either month may still be null if no month has loaded yet, and then Next cannot move
        // forward.
        val currentMonth = historyViewModel.currentMonth
        val mostRecentMonth = historyViewModel.mostRecentMonth
        // For example, with current equal to most recent, this is false, so Next is drawn at half
        // alpha but stays enabled and does nothing when tapped.
        val canMoveForward = currentMonth != null && mostRecentMonth != null && currentMonth < mostRecentMonth
        // Next is at full alpha only with no filter, a current month that is not the calendar's
        // current month, and room to move forward.
        getBinding().nextMonth.alpha = if (!hasFilterInfo &&
            (historyViewModel.currentMonth != YearMonth.now()) &&
            canMoveForward
        ) {
            1f
        } else {
            .5f
        }

        // Disabled while filtering, because month moves would not apply to filtered results.
        getBinding().nextMonth.isEnabled = !hasFilterInfo

        getBinding().previousMonth.alpha = if (!hasFilterInfo) {
            1f
        } else {
            .5f
        }

        getBinding().previousMonth.isEnabled = !hasFilterInfo
    }

    /**
     * Sets the page title, installs the toolbar menu for this view, wires the recycler and binds
     * the header and month buttons.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parentActivity = activity as AppCompatActivity
        parentActivity.supportActionBar?.title = "page.title.history".translate()
        parentActivity.addMenuProvider(
            object : MenuProvider {
                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    // Every selection returns true, even items other than more_info.
                    if (menuItem.itemId == ResourceIds.more_info) {
                        // With a filter applied the item clears it, otherwise it opens the month picker
                        if (historyViewModel.filterInfo !== null) {
                            // Clearing a filter reloads the monthly view for currentMonth, resets
                            // filterInfo here and in the sheet, and restores the month icon by
                            // refreshing the menu.
                            historyViewModel.resultFilter = null
                            loadHistory()
                            historyViewModel.filterInfo = null
                            filterSheet.filterInfo = null
                            updateButtonStates()
                            requireActivity().invalidateOptionsMenu()
                        } else {
                            showMonthPicker()
                        }
                    }
                    return true
                }

                // The provider is bound to the view lifecycle at RESUMED, so the menu only shows
                // while the view is resumed and is removed when the view is destroyed.
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) =
                    menuInflater.inflate(Menu2.toolbar_menu, menu)

                override fun onPrepareMenu(menu: Menu) {
                    // The same item shows a tinted close icon while a filter is active, or a short
                    // "month year" title otherwise.
                    val moreAction = menu.findItem(ResourceIds.more_info)
                    if (historyViewModel.filterInfo != null) {
                        moreAction.icon =
                            ContextCompat.getDrawable(requireContext(), Drawable2.fas_times_circle)
                        DrawableCompat.setTint(
                            moreAction.icon!!,
                            parentActivity.resources.getColor(
                                Color2.on_primary_color,
                                requireContext().theme
                            )
                        )
                    } else {
                        // Show the YearMonth only when nothing is applied
                        val currentDate = YearMonth.now()
                        // For example, a current month of March in an English locale gives "Mar",
                        // followed by the year; with no current month, today's month and year are
                        // used.
                        val monthString = (
                            historyViewModel.currentMonth?.month ?: currentDate.month
                        ).getDisplayName(
                            TextStyle.SHORT,
                            Locale.getDefault()
                        )
                        moreAction.title =
                            "$monthString ${historyViewModel.currentMonth?.year ?: currentDate.year}"
                    }
                }
            },
            this.viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
        getBinding().recycler.onInteractionListener = this
        // Sticky mode is switched on for the recycler's sections.
        getBinding().recycler.sticky = true
        bindClickListeners()
    }

    /**
     * bindSuffixHeader runs here, so the header rows are built every time a view is created.
     */
    private fun bindClickListeners() {
        bindSuffixHeader()
        getBinding().previousMonth.setOnClickListener {
            moveToPreviousMonth()
        }
        getBinding().nextMonth.setOnClickListener {
            moveToNextMonth()
        }
    }

    /**
     * Always returns false; history cells go to history details with the record, and pending cells
     * go to pending details.
     */
    override fun onItemInteracted(position: Int, section: Section, cell: Cell): Boolean {
        if (cell is HistoryMRCell) {
            val action = HistoryPageDirections.toHistoryDetails(
                summaryViewModel.suffixData.suffix,
                cell.record
            )
            navigate(action)
        } else if (cell is HistoryPendingTransactionMRCell) {
            val pendingTransCell = cell.transaction
            // A hold wins over a pending ACH; a pending item with neither returns false without
            // navigating.
            val holdPledgeAchCommon = if (pendingTransCell.hold != null) HoldsPledgesAchData.Hold(
                pendingTransCell.hold!!, summaryViewModel.suffixData.composeSuffixColor.value) else
                if (pendingTransCell.pendingACH != null) HoldsPledgesAchData.PendingAch(pendingTransCell.pendingACH!!,
                    summaryViewModel.suffixData.composeSuffixColor.value) else return false

            val action = HistoryPageDirections.toPendingDetails(holdPledgeAchCommon)
            navigate(action)
        }
        return false
    }

    /**
     * Adds a centered white line of text under the header rows and makes the detail container
     * visible if it was hidden.
     */
    private fun addDetailText(text: String, gravity: Int = Gravity.CENTER) {
        val textView = TextView(context).apply {
            this.gravity = gravity
            this.text = text
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(Dimension.flextellerLargeText))
        }
        getBinding().suffixDetail.addView(textView)
        if (getBinding().suffixDetail.visibility != View.VISIBLE) getBinding().suffixDetail.visibility = View.VISIBLE
    }

    // region suffix details
    /*
     Dynamically create the detail rows.
     Too long of a string will expand towards the edge of the screen and then be cut
     off without any kind of wrapping.
    */
    private fun addDetailRow(label: String, value: String) {
        // Each row is a full-width RelativeLayout with the label pinned to the start and the value
        // to the end, both in white large text.
        val rootView = RelativeLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val labelView = TextView(context).apply {
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
                it.addRule(RelativeLayout.ALIGN_PARENT_START)
            }
            text = label
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(Dimension.flextellerLargeText))
        }
        val valueView = TextView(context).apply {
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
                it.addRule(RelativeLayout.ALIGN_PARENT_END)
            }
            gravity = Gravity.END
            text = value
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(Dimension.flextellerLargeText))
        }
        rootView.addView(labelView)
        rootView.addView(valueView)

        // The container is shown on the first row added, so a suffix with no rows keeps whatever
        // visibility the layout gives it.
        getBinding().suffixDetail.addView(rootView)
        if (getBinding().suffixDetail.visibility != View.VISIBLE) getBinding().suffixDetail.visibility = View.VISIBLE
    }

    // endregion

    companion object {
        /**
         * The quoted '%' is a literal suffix, so values are not multiplied by 100: 3.5 gives
         * "3.50%" and 3.125 gives "3.125%", with two to three decimals.
         */
        val percentFormat = DecimalFormat("0.00#'%'")
    }
}
