/*
 * Renders a sub-account's transaction history as a paged list grouped under sticky headers, with a
 * colored top bar, a header item and dialogs driven by the view model's state. HistoryScreen
 * collects the model state, and only a Ready state enables the filter button, feeds the paging
 * flow to the list and shows the active dialog. The title tap, the filter button and the row taps
 * all call model.openDialog, and every dialog dismisses through closeDialog, so the view model
 * holds the single active dialog. transactions chooses error, placeholder, empty or grouped
 * content from the refresh load state, and historyTransactions splits the items into groups at
 * header positions.
 */
package app.summary.subaccount

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.stores.history.model.request.InfiniteHistoryFilterInfo
import com.tortanix.android.networking.stores.summary.model.LoanData
import com.tortanix.android.networking.stores.summary.model.ShareData
import com.tortanix.android.ui.summary.history.infinite.model.InfiniteHistoryViewModel
import com.tortanix.android.ui.summary.history.infinite.model.InfiniteTransactionDetailViewModel
import history.HistoryListItem
import icons.AppIcon
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import ui.ach.PendingTransactionDetailScreen
import ui.components.FontAwesomeIcon
import ui.components.ScrollbarLazyColumn
import ui.components.TortanixOverlay
import components.headers.ThinHeader
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

/**
 * Top-level screen for one sub-account; the config defaults to the Koin-provided instance and
 * supplies the feature flags that control the info button and loan coloring.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HistoryScreen(
    model: InfiniteHistoryViewModel,
    config: TortanixConfig = koinInject()
) {
    // Recomposes the whole screen whenever model.state emits.
    val state by model.state.collectAsState()
    // Null for any state other than Ready; this null gates the filter button, the list content and
    // all dialogs below.
    val readyState = state as? InfiniteHistoryViewModel.State.Ready

    // The pinned behavior's nested scroll connection is attached to the Scaffold so the bar sees
    // list scrolling, and scrolledContainerColor equals containerColor so the bar keeps the suffix
    // color while scrolled.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    // The same color fills the top bar, the header background and the line drawn above the header,
    // so bar and header read as one band.
    val suffixColor = model.subAccount.composeSuffixColor
    val titleColor = Color.White

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TopAppBar(
                title = {
                    // Icons inside the title pick up the title color
                    CompositionLocalProvider(
                        LocalContentColor provides titleColor
                    ) {
                        // The sub-account name; it opens the sub-account detail sheet when extra info is available
                        val showInformationButton = when (val subAccount = model.subAccount) {
                            is ShareData -> config.public.features.summary.showWireInfoButton &&
                                    !(subAccount.crossReferenceNumber == null || subAccount.crossReferenceNumber == "0")

                            is LoanData -> subAccount.interestCategories.isNotEmpty()
                            else -> false
                        }

                        // Tapping is enabled only when showInformationButton is true: a ShareData
                        // needs the wire-info flag and a cross-reference number that is neither
                        // null nor "0", a LoanData needs at least one interest category, and any
                        // other type is never tappable; indication is null so no ripple shows, and
                        // merged semantics make the name and icon one accessibility node.
                        Row(
                            modifier = Modifier
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    enabled = showInformationButton,
                                    onClick = { model.openDialog(InfiniteHistoryViewModel.Dialog.SubAccountDetailSheet) }
                                )
                                .semantics(mergeDescendants = true) {},
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = model.subAccount.description,
                                fontSize = 24.sp,
                                lineHeight = 32.sp
                            )
                            // The info icon appears exactly when the title is tappable.
                            if (showInformationButton) {
                                FontAwesomeIcon(
                                    AppIcon.CircleInfo,
                                    size = 26.dp,
                                    color = LocalContentColor.current
                                )
                            }
                        }
                    }
                },
                actions = {
                    // Filter button
                    IconButton(
                        onClick = { model.openDialog(InfiniteHistoryViewModel.Dialog.Filter) },
                        enabled = readyState != null
                    ) {
                        // Compared with a default-constructed filter, so any change from the
                        // defaults switches the icon to FilterSlash.
                        val isCustomFilter = readyState != null && readyState.filter != InfiniteHistoryFilterInfo()
                        FontAwesomeIcon(if (isCustomFilter) AppIcon.FilterSlash else AppIcon.Filter, color = titleColor)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = suffixColor,
                    scrolledContainerColor = suffixColor,
                    titleContentColor = titleColor
                ),
                scrollBehavior = scrollBehavior
            )
        }
    ) { paddingValues ->
        val transactionFlow: Flow<PagingData<HistoryListItem>> = readyState?.transactionFlow ?: flowOf()
        // When not ready, the empty flowOf() emits no paging data, but the list shows a
        // placeholder in that case anyway.
        val transactions = transactionFlow.collectAsLazyPagingItems()
        // Remembered so the scroll position survives recompositions.
        val lazyColumnState = rememberLazyListState()

        ScrollbarLazyColumn(
            state = lazyColumnState,
            contentPadding = paddingValues,
            modifier = Modifier.fillMaxSize()
        ) {
            // The header is the first list item, so it scrolls away with the transactions rather
            // than staying pinned like the bar.
            item {
                SubAccountHeader(
                    model,
                    Modifier
                        .fillMaxWidth()
                        .background(suffixColor)
                        .drawBehind {
                            // Line of the suffix color centered on the item's top edge
                            val strokeWidth = 8.dp.toPx()
                            // With a stroke of 8dp, y is -4dp, so the line spans from 8dp above the
                            // item's top edge to the edge itself.
                            val y = -strokeWidth / 2
                            drawLine(suffixColor, Offset(0f, y), Offset(size.width, y), strokeWidth)
                        }
                        .padding(16.dp),
                    titleColor
                )
            }
            // Shows a placeholder until the state is Ready, because the empty flow would otherwise
            // never leave its initial load state.
            if (readyState == null) {
                item { PlaceholderLazyItems() }
            } else {
                // swapLoanColor is true only when the flag is on and the sub-account is a loan;
                // the same expression is passed as negative to the transaction detail dialog so
                // list and detail agree.
                transactions(
                    items = transactions,
                    swapLoanColor = config.public.features.historyTable.swapLoanHistoryColor && model.subAccount.isLoan,
                    onTransactionClick = {
                        model.openDialog(InfiniteHistoryViewModel.Dialog.TransactionDetailSheet(it.value))
                    },
                    onPendingClick = {
                        model.openDialog(InfiniteHistoryViewModel.Dialog.PendingDetailSheet(it.value))
                    },
                )
            }
        }
    }

    // Dialogs are drawn after the Scaffold so they appear above it.
    if (readyState != null) {
        // The smart cast exposes each dialog's transaction; after an early pay succeeds the dialog
        // closes and fetchHistory reloads the list, and the transaction detail view model is
        // injected with the sub-account suffix and the tapped transaction as parameters.
        when (val activeDialog = readyState.dialog) {
            is InfiniteHistoryViewModel.Dialog.Filter -> HistoryFilterDialog(
                initialFilter = readyState.filter,
                onDismissRequest = model::closeDialog,
                onSaveFilter = model::updateFilter
            )
            is InfiniteHistoryViewModel.Dialog.SubAccountDetailSheet -> SubAccountDetailDialog(
                model,
                onDismiss = model::closeDialog
            )
            is InfiniteHistoryViewModel.Dialog.PendingDetailSheet -> PendingTransactionDetailScreen(
                onDismissRequest = model::closeDialog,
                onEarlyPaySuccess = { model.closeDialog(); model.fetchHistory() },
                transaction = activeDialog.transaction,
            )
            is InfiniteHistoryViewModel.Dialog.TransactionDetailSheet -> TransactionDetailDialog(
                onDismissRequest = model::closeDialog,
                model = koinInject<InfiniteTransactionDetailViewModel>(
                    parameters = { parametersOf(model.subAccount.suffix, activeDialog.transaction) }
                ),
                negative = config.public.features.historyTable.swapLoanHistoryColor && model.subAccount.isLoan
            )
            else -> Unit
        }
    }
}

/**
 * Chooses the list body from the refresh load state: an error overlay, a placeholder while
 * loading, an empty view when loading finished with no items, or the grouped rows.
 */
private fun LazyListScope.transactions(
    items: LazyPagingItems<HistoryListItem>,
    swapLoanColor: Boolean,
    onTransactionClick: (HistoryListItem.TransactionItem) -> Unit,
    onPendingClick: (HistoryListItem.PendingItem) -> Unit,
) {
    when (val state = items.loadState.refresh) {
        is LoadState.Error -> item {
            // fillParentMaxSize makes the overlay fill the list viewport, and the message is the
            // error's toString.
            TortanixOverlay(
                modifier = Modifier.fillParentMaxSize(),
                message = state.error.toString(),
                showIcon = true
            )
        }
        // Covers the first load and any refresh, including a reload after a filter change.
        LoadState.Loading -> item { PlaceholderLazyItems() }
        is LoadState.NotLoading -> if (items.itemCount <= 0) {
            // A refresh that finished with zero items shows the empty view instead of headers.
            item { EmptyLazyItems() }
        } else {
            // Rows are added only after the refresh has finished loading.
            historyTransactions(items, swapLoanColor, onTransactionClick, onPendingClick)
        }
    }
}

// Groups the items under sticky headers, keyed by the header's key
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.historyTransactions(
    items: LazyPagingItems<HistoryListItem>,
    swapLoanColor: Boolean,
    onTransactionClick: (HistoryListItem.TransactionItem) -> Unit,
    onPendingClick: (HistoryListItem.PendingItem) -> Unit
) {
    // peek reads the loaded items without triggering page loads, so every loaded index can be
    // scanned each time the list content is built.
    val stickyItemIndices = (0 until items.itemCount).filter {
        items.peek(it) is HistoryListItem.StickyHeaderItem
    }

    // i is the position within the header list, while stickyHeaderListIndex is the header's
    // position in the paged items.
    stickyItemIndices.forEachIndexed { i, stickyHeaderListIndex ->
        (items.peek(stickyHeaderListIndex) as? HistoryListItem.StickyHeaderItem)?.let {
            // A null key falls back to the list's position-based keying for this header.
            val headerKey = if (it.key != null) "sticky:${it.key}" else null
            stickyHeader(key = headerKey) { ThinHeader(it.text) }
        }

        // This is a sticky group, and the range is everything next to the sticky header up to one minus the position of the next sticky header
        val nextStickyIndex = if (i == stickyItemIndices.lastIndex) items.itemCount else stickyItemIndices[i + 1]

        // Add the items for a sticky group as lazyItems
        items(nextStickyIndex - stickyHeaderListIndex - 1) {
            // Indexing with get, unlike peek, tells paging which item is shown so it can load more
            // pages, and may return null for items not loaded yet; for example, headers at 0 and 3
            // with 7 items give a first group of 3-0-1 = 2 rows at 1 and 2, and a last group,
            // which ends at itemCount, of 7-3-1 = 3 rows at 4 to 6.
            val transaction = items[stickyHeaderListIndex + it + 1]
            when (transaction) {
                is HistoryListItem.PendingItem -> PendingHistoryItem(
                    { onPendingClick(transaction) },
                    transaction.value,
                    Modifier.fillMaxWidth()
                )
                is HistoryListItem.TransactionItem -> InfiniteHistoryItem(
                    { onTransactionClick(transaction) },
                    transaction.value,
                    Modifier.fillMaxWidth(),
                    swapLoanColor
                )
                // Null stands for an item that is not loaded yet.
                null -> Text("This will be a placeholder")
                is HistoryListItem.StickyHeaderItem -> Unit // Already handled earlier
            }
        }
    }

    // Shown while the next page is loading
    when (items.loadState.append) {
        is LoadState.NotLoading -> Unit
        // A bottom placeholder appears only while the next page loads; an append error or a
        // finished append adds nothing.
        LoadState.Loading -> item { PlaceholderLazyItems() }
        is LoadState.Error -> Unit
    }
}
