/*
 * Shows a bottom sheet with details for one account suffix. newInstance puts the SummaryData into
 * the fragment arguments, onCreate reads it back, and onCreateView sets the title and colour, then
 * picks section builders by the data's runtime type. Shares, loans and certs each get their own
 * rows, and any other type leaves the navigation view with no sections. The nested section classes
 * compute their rows when constructed, and CategoriesSection and WireInfoSection also supply a
 * header.
 */
package com.tortanix.android.ui.summary.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.navigation.SectionedMenuBase.Section
import app.navigation.SectionedMenuBase.SectionEntry
import app.navigation.SectionedNavigationView
import com.tortanix.android.config.app.AppI18n
import com.tortanix.android.config.app.translate
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.config.tortanix.features.SummaryFeature
import com.tortanix.android.networking.stores.summary.model.CertData
import com.tortanix.android.networking.stores.summary.model.LoanData
import com.tortanix.android.networking.stores.summary.model.ShareData
import com.tortanix.android.networking.stores.summary.model.SummaryData
import com.tortanix.android.view.widget.MBottomSheetDialog
import dates.DateFormats
import org.koin.android.ext.android.get
import java.math.BigDecimal
import app.helpers.formatCurrency

class SuffixDetailSheet : MBottomSheetDialog() {

    companion object {
        fun newInstance(suffix: SummaryData): SuffixDetailSheet = SuffixDetailSheet().apply {
            arguments = Bundle().apply { putParcelable("suffix_detail_data", suffix) }
        }
    }

    /**
     * Koin resolves TortanixConfig on first access, and the same instance is reused after that.
     */
    private val configLazy by lazy { get<TortanixConfig>() }
    private val config get() = configLazy

    private lateinit var suffixData: SummaryData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate must run before onCreateView, which reads suffixData, and a missing argument
        // makes the non-null cast throw.
        suffixData = arguments?.getParcelable<SummaryData>("suffix_detail_data") as SummaryData
    }

    private fun buildShareSections(share: ShareData): List<Section> {
        val sections = mutableListOf<Section>(ShareSection(share))
        val feature = config.public.features.summary
        // WireInfoSection reads crossReferenceNumber with !!, so this null check is what keeps
        // that call from failing.
        if (feature.showWireInfoButton && share.crossReferenceNumber != null) {
            // A blank wire routing number in the summary feature falls back to the base routing
            // number from public config.
            val routingNumber = if (feature.wireRoutingNumber.isBlank())
                config.public.base.routingNumber else feature.wireRoutingNumber
            sections.add(WireInfoSection(share, feature, routingNumber))
        }
        return sections
    }

    private fun buildLoanSections(loan: LoanData): List<Section> {
        val summaryRows = mutableListOf<SectionEntry>(
            SectionEntry.Row("Balance", formatCurrency(loan.balance)),
            SectionEntry.Row("Available", formatCurrency(loan.availableBalance)),
            SectionEntry.Row("Payoff", formatCurrency(loan.payoff)),
        )
        // A satisfied payment shows translated text instead of the amount and due date, and
        // without paymentInfo no payment row is added.
        loan.paymentInfo?.let { payment ->
            summaryRows.add(SectionEntry.Row(
                "Payment",
                if (payment.paymentSatisfied) AppI18n.translate("summary.loanDetail.paymentSatisfied")
                else "${formatCurrency(payment.paymentAmount)} due ${DateFormats.dateFormatter.format(payment.dueDate)}",
            ))
        }
        // Interest categories get their own section; without them a single non-zero rate is a summary row.
        var categories: List<SectionEntry> = emptyList()
        if (loan.interestCategories.isNotEmpty()) {
            // Categories with a zero rate are dropped, and because compareTo ignores scale, a rate
            // of 0.00 counts as zero too.
            categories = loan.interestCategories.filter { it.interestRate.compareTo(BigDecimal.ZERO) != 0 }
                .map { c -> SectionEntry.Row(c.description, "(${formatCurrency(c.currentBalance)}) @ ${HistoryFragment.percentFormat.format(c.interestRate)}") }
        } else if (loan.interestRate.compareTo(BigDecimal.ZERO) != 0) {
            // This is reached only when there are no categories at all, so if every category has a
            // zero rate, neither a rate row nor a categories section appears.
            summaryRows.add(SectionEntry.Row("Interest Rate", HistoryFragment.percentFormat.format(loan.interestRate)))
        }

        // The summary rows always form the first section, in the order Balance, Available, Payoff,
        // then Payment and Interest Rate when present.
        val sections = mutableListOf<Section>(RowsSection(summaryRows))
        // Optional second section from interest categories.
        if (categories.isNotEmpty()) sections.add(CategoriesSection(categories))
        return sections
    }

    private fun buildCertSections(cert: CertData): List<Section> = listOf(
        CertSection(cert),
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The base sheet view is built first, then titled, coloured and given the navigation view
        // as content before it is returned.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        setSheetTitle("${suffixData.description} Details")
        setSheetColor(suffixData.suffixColorAsHexString)

        val navView = SectionedNavigationView(requireContext())

        // Dispatch is by the runtime subclass of SummaryData, and the matching branch builds the
        // list handed to the view.
        val sections = when (val data = suffixData) {
            is ShareData -> buildShareSections(data)
            is LoanData -> buildLoanSections(data)
            is CertData -> buildCertSections(data)
            else -> emptyList()
        }
        navView.sections = sections
        setSheetContent(navView)
        return view
    }

    /**
     * Single section holding rows only (no title). Used for the loan's first section.
     */
    private class RowsSection(
        private val rows: List<SectionEntry>,
    ) : Section {
        override fun items(): List<SectionEntry> = rows
    }

    /**
     * Shares: a single section of `[Balance, Available]` — no header.
     */
    private class ShareSection(data: ShareData) : Section {
        /**
         * Rows are formatted once when the section is constructed, not on each items() call.
         */
        private val rows: List<SectionEntry> = listOf(
            SectionEntry.Row("Balance", formatCurrency(data.balance)),
            SectionEntry.Row("Available", formatCurrency(data.availableBalance)),
        )
        override fun items(): List<SectionEntry> = rows
    }

    /** Optional second section for loan interest categories. */
    private class CategoriesSection(
        private val categories: List<SectionEntry>,
    ) : Section {
        /**
         * The header text is translated once, when the section is created.
         */
        private val title = SectionEntry.Header(AppI18n.translate("cards.loan.rate.categories"))
        override fun header(): SectionEntry.Header = title
        override fun items(): List<SectionEntry> = categories
    }

    /**
     * Wire-info section: the account number zero-padded to the configured minimum length,
     * followed by the routing number.
     */
    private class WireInfoSection(
        data: ShareData,
        feature: SummaryFeature,
        routingNumber: String,
    ) : Section {
        private val title = SectionEntry.Header(translate("mobile.wireinfo.title"))
        /**
         * padStart adds leading zeros up to wireMinAccountDigits, so 1234 with a minimum of 6
         * becomes 001234, while longer numbers stay as they are.
         */
        private val rows: List<SectionEntry> = listOf(
            SectionEntry.Row(translate("mobile.wireinfo.account-label"), data.crossReferenceNumber!!.padStart(feature.wireMinAccountDigits, '0')),
            SectionEntry.Row(translate("mobile.wireinfo.routing-label"), routingNumber),
        )
        override fun header(): SectionEntry.Header = title
        override fun items(): List<SectionEntry> = rows
    }

    /** Cert: a single section of `[Balance, Matures, Rate]`. */
    private class CertSection(data: CertData) : Section {
        /**
         * These rows use the same date formatter and HistoryFragment percent format as the loan
         * rows.
         */
        private val rows: List<SectionEntry> = listOf(
            SectionEntry.Row("Balance", formatCurrency(data.balance)),
            SectionEntry.Row("Matures", DateFormats.dateFormatter.format(data.maturationDate)),
            SectionEntry.Row("Rate", HistoryFragment.percentFormat.format(data.rate)),
        )
        override fun items(): List<SectionEntry> = rows
    }
}
