/*
 * Lists the loans that one message refers to, one row per loan, and titles the screen "Loans Past
 * Due" or "Loans Due" from the pastDue argument. The loans are read from the navigation arguments.
 * The lazy-list builder shows each loan's suffix, description, formatted due date and formatted
 * payment. Each row's background colour comes from the account summary store, which is resolved
 * from Koin, matched by the loan's suffix.
 */
package com.tortanix.android.ui.messagecenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.helpers.formatCurrency
import com.tortanix.android.networking.stores.messagecenter.model.response.LoanDueInfo
import com.tortanix.android.networking.stores.summary.AccountSummaryStore
import org.koin.android.ext.android.get
import theme.setTortanixContent
import ui.components.ListLine
import formatting.Formatters

class LoanMessageDetailFragment : Fragment() {

    private val args: LoanMessageDetailFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.title =
            (if (args.pastDue) "Loans Past Due" else "Loans Due")

        return ComposeView(requireContext()).apply {
            setTortanixContent {
                LoanMessageDetail()
            }
        }
    }

    @Composable
    fun LoanMessageDetail() {
        // The store is resolved from Koin during composition; when its summary is null, every row
        // gets a null background colour.
        val accountStore: AccountSummaryStore = get()
        val listState = rememberLazyListState()

        LazyColumn(state = listState) {
            loanListBuilder(accountStore)
        }
    }

    /**
     * An empty loanInfo array produces an empty list; for example, suffix "01" with description
     * "Auto" is shown as the row text "01 - Auto".
     */
    private fun LazyListScope.loanListBuilder(accountSummaryStore: AccountSummaryStore) {
        // Lazy list keys must be unique, so two loans with the same suffix make Compose throw; a
        // null content type puts every row in one type.
        items(
            items = args.loanInfo,
            key = { loan: LoanDueInfo -> loan.suffix },
            contentType = { null }
        ) { loanInfo ->
            ListLine(
                text = "${loanInfo.suffix} - ${loanInfo.description}",
                modifier = Modifier.padding(vertical = 4.dp),
                subtitle = "Due Date: ${Formatters.formatDate(loanInfo.dueDate)}",
                subtitle2 = "Amount Due: ${formatCurrency(loanInfo.payment)}",
                backgroundColor = accountSummaryStore.summary?.composeColorForSuffix(loanInfo.suffix)
            )
        }
    }
}
