/*
 * Shows a screen of holds, pledges and pending ACH items, built in Compose inside a fragment.
 * onCreateView chooses between an error overlay, a skeleton placeholder and the real list, using
 * fields on a view model obtained from Koin. HpaList collects the model's state flow and draws up
 * to three sections. Tapping a row writes a title, a color and the selected item into the model
 * and then opens a bottom sheet that reads those same fields. A pull-to-refresh, or closing the
 * sheet, sets the model's isRefreshing flag and calls invalidateData.
 */
package com.tortanix.android.ui.ach

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dates.DateFormats
import app.helpers.formatCurrency
import components.headers.PhatHeader
import components.headers.DummyPhatHeader
import com.tortanix.android.config.app.translate
import theme.setTortanixContent
import com.tortanix.android.ui.ach.model.HoldsPledgesAchViewModel
import ui.ach.HoldsPledgesAchComposables2
import ui.ach.HoldsPledgesAchDetailScreen
import ui.components.material.ModalBottomSheet
import ui.components.TortanixOverlay
import ui.effects.AppPullRefreshIndicator
import ui.summary.components.TortanixSuffixRow
import ui.summary.components.dummyNeoSuffix
import org.koin.compose.koinInject

/**
 * The fragment holds no state of its own; everything the screen shows or changes lives on the
 * injected HoldsPledgesAchViewModel.
 */
class HoldsPledgesAchFragment : Fragment() {

    /**
     * The host activity must be an AppCompatActivity, because the cast below throws for any other
     * activity. The title is set before the ComposeView is returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as AppCompatActivity).supportActionBar?.title = translate("holdsPledgesACH.page-title")

        val context = requireContext()
        return ComposeView(context).apply {
            setTortanixContent {
                // The model is looked up from Koin during composition. Its error, showPlaceholder,
                // isRefreshing and selection fields drive every branch below.
                val model = koinInject<HoldsPledgesAchViewModel>()

                // An error takes priority over both the placeholder and the list. Retry asks for
                // fresh data and turns the skeleton back on, so the skeleton rather than stale
                // rows shows once the overlay is gone.
                if(model.error != null) {
                    TortanixOverlay(
                        model.error,
                        onRetry = {
                            model.invalidateData()
                            model.showPlaceholder = true
                        }
                    )
                } else {
                   if (model.showPlaceholder) {
                        HpaPlaceholder()
                    } else {
                       HpaList(model)
                   }
                }
            }
        }
    }

    /**
     * Draws a skeleton of three groups, one for each real section. Each group has one dummy header
     * and five dummy rows, 15 rows in all.
     */
    @Composable
    private fun HpaPlaceholder() {
        Column {
            for (i in 0..2) {
                DummyPhatHeader()

                for (j in 1..5) {
                    dummyNeoSuffix(
                        leading = true
                    )
                }
            }
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun HpaList(model: HoldsPledgesAchViewModel) {
        // The state is collected only while the lifecycle is active. Each new value recomposes the
        // sections below.
        val state by model.state.collectAsStateWithLifecycle()

        // The empty message appears only when all three lists are empty. If any one list has
        // items, the sheet and list are built, and empty sections are simply left out.
        if (state.holds.isEmpty() && state.pledges.isEmpty() && state.pendingAch.isEmpty()) {
            TortanixOverlay(message = translate("holdsPledgesAch.empty-message"))
        } else {
            // Because skipHalfExpanded is set, the sheet goes straight from hidden to fully
            // expanded, with no half-open stop.
            val sheetState = rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Hidden,
                skipHalfExpanded = true
            )
            // The indicator follows model.isRefreshing. onRefresh sets the flag to true before
            // invalidating, so the spinner appears at once; clearing it is left to the model.
            val refreshState = rememberPullRefreshState(
                refreshing = model.isRefreshing,
                onRefresh = {
                    model.isRefreshing = true
                    model.invalidateData()
                }
            )

            // The header text, container color and sheet body all read model fields. Every
            // onSelect handler below sets these fields before calling show(), so the sheet opens
            // with the tapped item's values.
            ModalBottomSheet(
                header = {
                    Text(model.detailTitle)
                },
                containerColor = model.detailColor,
                sheetState = sheetState,
                sheetContent = {
                    model.selectedData?.let {
                        // If selectedData is null, the sheet body is empty. Dismissing the sheet
                        // hides it and also starts a refresh, so the list reloads after the detail
                        // view closes.
                        HoldsPledgesAchDetailScreen(
                            data = it,
                            onDismissRequest = {
                                this@ModalBottomSheet.hide()

                                model.isRefreshing = true
                                model.invalidateData()
                            }
                        )
                    }
                },
                content = {
                    Box(modifier = Modifier.pullRefresh(refreshState)) {
                        // The remembered list state keeps the scroll position when this content
                        // recomposes after a refresh.
                        LazyColumn(state = rememberLazyListState()) {
                            if(state.holds.isNotEmpty()) {
                                item {
                                    PhatHeader(translate("holdsPledgesAch.holds"))
                                }

                                // Each hold row shows the reason as its description, and its
                                // suffix in the color carried by the list item.
                                itemsIndexed(items = state.holds) { index, hold ->
                                    val data = hold.hold
                                    // The two arguments are the formatted amount and the initial
                                    // hold date in display format. The translation template
                                    // decides how they are arranged in the text.
                                    val detail = translate(
                                        "mobile.hpa.holds.detail",
                                        formatCurrency(data.amount),
                                        data.initialHoldDate.format(DateFormats.displayDate)
                                    )
                                    // The location, when present, is prefixed to the detail line
                                    val locationDetail = if(data.location.isNotBlank()) {
                                        "${data.location} - $detail"
                                    } else {
                                        detail
                                    }

                                    // On tap, the title joins suffix and description with a dash.
                                    // For example, suffix "10" and description "Savings" give "10
                                    // - Savings". The whole list item, not just the inner hold,
                                    // becomes the selection.
                                    TortanixSuffixRow(
                                        suffixColor = Color(hold.suffixColor),
                                        description = data.reason,
                                        suffix = data.suffix,
                                        detail = locationDetail,
                                        onSelect = {
                                            model.detailTitle = "${data.suffix} - ${data.suffixDescription}"
                                            model.detailColor = Color(hold.suffixColor)
                                            model.selectedData = hold
                                            this@ModalBottomSheet.show()
                                        }
                                    )

                                    // Dividers go only between rows. With three holds, indices 0
                                    // and 1 get one and index 2 does not, so no line sits above
                                    // the next section's header.
                                    if(index < state.holds.size - 1) {
                                        Divider(
                                            modifier = Modifier.padding(horizontal = 16.dp)
                                        )
                                    }
                                }
                            }

                            if(state.pledges.isNotEmpty()) {
                                item {
                                    PhatHeader(translate("holdsPledgesAch.pledges"))
                                }

                                itemsIndexed(items = state.pledges) { index, pledge ->
                                    val data = pledge.pledge
                                    // A pledge row's description is a translated template filled
                                    // with the loan number. Its detail is only the formatted
                                    // current amount, with no date.
                                    TortanixSuffixRow(
                                        suffixColor = Color(pledge.suffixColor),
                                        description = translate("mobile.hpa.pledges.description", data.loanNumber),
                                        suffix = data.suffix,
                                        detail = formatCurrency(data.currentAmount),
                                        onSelect = {
                                            model.detailTitle = "${data.suffix} - ${data.suffixDescription}"
                                            model.detailColor = Color(pledge.suffixColor)
                                            model.selectedData = pledge
                                            this@ModalBottomSheet.show()
                                        }
                                    )

                                    // This uses the same between-rows rule as the holds, but
                                    // counts against the pledges list size.
                                    if(index < state.pledges.size - 1) {
                                        Divider(
                                            modifier = Modifier.padding(horizontal = 16.dp)
                                        )
                                    }
                                }
                            }

                            if(state.pendingAch.isNotEmpty()) {
                                item {
                                    PhatHeader(translate("holdsPledgesAch.pendingAch"))
                                }

                                itemsIndexed(items = state.pendingAch) { index, ach ->
                                    val data = ach.pendingAch
                                    // The detail is built the same way as for holds, but it uses
                                    // the effective date instead of an initial hold date.
                                    val detail = translate(
                                        "mobile.hpa.pendingAch.detail",
                                        formatCurrency(data.amount),
                                        data.effectiveDate.format(DateFormats.displayDate)
                                    )

                                    TortanixSuffixRow(
                                        suffixColor = Color(ach.suffixColor),
                                        description = data.companyName,
                                        suffix = data.suffix,
                                        detail = detail,
                                        annotation = if(data.earlyPostAllowed) {
                                            // The annotation icon appears only when early posting
                                            // is allowed. Passing null leaves the row without an
                                            // annotation.
                                            HoldsPledgesAchComposables2.holdsIconLambda
                                        } else { null },
                                        onSelect = {
                                            model.detailTitle = "${data.suffix} - ${data.suffixDescription}"
                                            model.detailColor = Color(ach.suffixColor)
                                            model.selectedData = ach
                                            this@ModalBottomSheet.show()
                                        }
                                    )

                                    // This uses the same between-rows rule as the holds, but
                                    // counts against the pendingAch list size.
                                    if(index < state.pendingAch.size - 1) {
                                        Divider(
                                            modifier = Modifier.padding(horizontal = 16.dp)
                                        )
                                    }
                                }
                            }
                        }

                        // The indicator is declared after the list inside the same Box, so it
                        // draws on top of the rows. It is pinned to the top center.
                        AppPullRefreshIndicator(
                            model.isRefreshing,
                            refreshState,
                            Modifier.align(Alignment.TopCenter)
                        )
                    }
                }
            )
        }
    }

}
