/*
 * Shows a screen of outstanding items as Compose content inside a Fragment, with all screen state
 * held in a Koin-provided view model. The composable picks one of four views: loading
 * placeholders, an error overlay with retry, an empty-list message, or a pull-to-refresh ticket
 * list inside a modal bottom sheet. Loading starts in onViewCreated. A ticket click writes the
 * detail title, color and current item to the view model and then opens the sheet. Retry and
 * pull-to-refresh both call invalidateData, after setting showPlaceholder or isRefreshing.
 */
package com.tortanix.android.ui.outstandingitems

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.error.TortanixError
import theme.setTortanixContent
import ui.components.material.ModalBottomSheet
import ui.components.TortanixOverlay
import hf.Overline
import ui.effects.AppPullRefreshIndicator
import com.tortanix.android.ui.outstandingitems.model.OutstandingItemInfo
import com.tortanix.android.ui.outstandingitems.model.OutstandingItemsViewModel
import com.tortanix.android.ui.tickets.TortanixTicket
import com.tortanix.android.ui.tickets.TortanixTicketPlaceholder
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.helpers.formatCurrency

class OutstandingItemsFragment: Fragment() {

    /**
     * The fragment writes the detail and refresh fields of this view model, and the composables
     * read them.
     */
    private val viewModel: OutstandingItemsViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This cast assumes the host activity is an AppCompatActivity; any other host throws
        // ClassCastException here. The title is set again each time the view is created.
        val mainActivity = (activity as AppCompatActivity)
        mainActivity.supportActionBar?.title = translate("outstandingItems.title")

        return ComposeView(requireContext()).apply {
            setTortanixContent {
                // The order of checks sets priority: the placeholder wins over an error, and an
                // error wins over the list. For example, with showPlaceholder true and a non-null
                // error, only placeholders are drawn.
                if (viewModel.showPlaceholder)
                    renderPlaceholder()
                else {
                    // Copying the property into a local val lets the null check smart-cast it, so
                    // renderErrorOverlay receives a non-null TortanixError.
                    val error = viewModel.error
                    if (error != null)
                        renderErrorOverlay(error)
                    else
                        renderItemList(viewModel.outstandingItems)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, so coming back to a fragment whose view was destroyed
        // requests the data again.
        viewModel.refreshData()
    }

    @Composable
    private fun renderErrorOverlay(error: TortanixError) {
        // Retry does not reload in place. It invalidates the data and switches the screen back to
        // placeholders.
        TortanixOverlay(
            error = error,
            onRetry = { resetAndShowPlaceholder() }
        )
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun renderItemList(outstandingItems: List<OutstandingItemInfo>) {
        // An empty list shows only a message overlay, so the pull-to-refresh area and the sheet
        // are not present in that state.
        if (outstandingItems.isEmpty())
            TortanixOverlay(
                message = translate("outstandingItems.empty")
            )
        else {
            ModalBottomSheet(
                header = { Text(viewModel.detailTitle) },
                containerColor = viewModel.detailColor,
                sheetContent = {
                    viewModel.currentItem?.apply {
                        // Inside apply, outstandingItem resolves to the current item's field. When
                        // currentItem is null, the sheet content draws no rows.
                        Overline(translate("outstandingItems.funds.suffix"), outstandingItem.suffix)
                        Overline(translate("outstandingItems.funds.draft.amount"), formatCurrency(outstandingItem.draftAmount))
                        Overline(translate("outstandingItems.funds.draft.number"), outstandingItem.draftNum)
                        Overline(translate("outstandingItems.funds.trace.number"), outstandingItem.traceNum)
                    }
                },
                content = {
                    val pullRefreshState = rememberPullRefreshState(viewModel.isRefreshing, { startRefresh() })
                    Box(Modifier.pullRefresh(pullRefreshState)) {
                        LazyColumn(
                            state = rememberLazyListState(),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Keys must be unique in a LazyColumn, so draftNum must not repeat
                            // within the list. On click, the title, color and current item are
                            // written to the view model before show(), because the sheet header
                            // and rows read those fields.
                            items(outstandingItems, key = { it.outstandingItem.draftNum }) { item ->
                                TortanixTicket(
                                    subtitle = item.outstandingItem.suffix,
                                    title = item.summaryData.description,
                                    amount = formatCurrency(item.outstandingItem.draftAmount),
                                    color = item.color,
                                    onClick = {
                                        viewModel.detailTitle = item.summaryData.description
                                        viewModel.detailColor = item.color
                                        viewModel.currentItem = item
                                        show()
                                    }
                                )
                            }
                        }
                        // The indicator is placed after the LazyColumn in the same Box, so it is
                        // drawn above the list, anchored at the top center.
                        AppPullRefreshIndicator(
                            viewModel.isRefreshing,
                            pullRefreshState,
                            Modifier.align(Alignment.TopCenter)
                        )
                    }
                }
            )
        }
    }

    @Composable
    private fun renderPlaceholder() {
        // random() is evaluated each time this composable recomposes, so the number of placeholder
        // tickets (3 to 7) can change while loading.
        Column {
            // Show a random number of placeholder tickets while loading
            repeat(times = (3..7).random()) {
                TortanixTicketPlaceholder(animated = true)
            }
        }
    }

    private fun resetAndShowPlaceholder() {
        viewModel.invalidateData()
        // Setting this flag is what makes the content block in onCreateView switch back to
        // placeholders, whatever error was stored.
        viewModel.showPlaceholder = true
    }

    private fun startRefresh() {
        // The flag is set before invalidating so that rememberPullRefreshState and the indicator
        // see a refresh in progress from the first frame.
        viewModel.isRefreshing = true
        viewModel.invalidateData()
    }

}
