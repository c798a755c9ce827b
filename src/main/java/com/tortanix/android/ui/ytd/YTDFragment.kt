/*
 * Shows a year-to-date screen as a Compose view inside a fragment. It renders one of four states:
 * a skeleton placeholder, an error overlay with retry, an empty-state message, or a list grouped
 * by suffix type with pull-to-refresh. The view model's flags and accounts list decide which state
 * is drawn. The fragment itself only sets the action bar title and starts a data refresh once its
 * view exists. It asks the view model to invalidate data on retry or pull, and opens a detail
 * screen with the tapped item.
 */
package com.tortanix.android.ui.ytd

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import app.helpers.navigate
import components.headers.DummyPhatHeader
import components.headers.PhatHeader
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.ytd.model.response.YTDInfo
import com.tortanix.android.networking.stores.ytd.model.response.YTDSuffixType
import theme.AppThemeColors
import theme.setTortanixContent
import ui.components.TortanixOverlay
import ui.effects.AppPullRefreshIndicator
import ui.summary.components.dummyNeoSuffix
import ui.summary.components.neoSuffixBody
import ytd.detail.YTDViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class YTDFragment : Fragment() {
    /**
     * The Koin view model is scoped to this fragment, so its state survives view recreation within
     * the fragment's lifetime.
     */
    private val viewModel: YTDViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Requires the host to be an AppCompatActivity, since the cast fails otherwise; a missing
        // action bar only skips setting the title.
        val supportActionBar = (activity as AppCompatActivity).supportActionBar
        supportActionBar?.title = translate("mobile.menu.year-to-date")

        return ComposeView(requireContext()).apply {
            setTortanixContent {
                // The branch order matters: the placeholder wins over an error, and an error wins
                // over the list.
                when {
                    viewModel.showPlaceholder -> renderPlaceholder()
                    viewModel.error != null -> renderErrorOverlay(viewModel.error!!)
                    else -> renderYtdList(viewModel.accounts)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, including when the view is rebuilt after returning from the
        // back stack.
        viewModel.refreshData()
    }

    /**
     * Setting the placeholder flag makes the skeleton replace the error overlay while data
     * reloads, because the placeholder branch is checked first.
     */
    private fun onRetry() {
        viewModel.invalidateData()
        viewModel.setShowPlaceholder(true)
    }

    /**
     * Only the refreshing flag is set here, not the placeholder, so the current list stays visible
     * under the pull indicator while data reloads.
     */
    private fun onRefresh() {
        viewModel.setRefreshing(true)
        viewModel.invalidateData()
    }

    @Composable
    private fun renderErrorOverlay(error: TortanixError) = TortanixOverlay(error = error) { onRetry() }

    @Composable
    private fun renderYtdList(list: List<YTDInfo>) {
        if (list.isEmpty())
            TortanixOverlay(message = translate("ytdView.ytd-data.empty"))
        else {
            val state = rememberPullRefreshState(viewModel.isRefreshing, onRefresh = ::onRefresh)
            val lazyState = rememberLazyListState()

            Box(modifier = Modifier.pullRefresh(state), contentAlignment = Alignment.Center) {
                LazyColumn(state = lazyState) {
                    buildGroupedList(list)
                }
                AppPullRefreshIndicator(
                    refreshing = viewModel.isRefreshing,
                    state = state,
                    modifier = Modifier.align(Alignment.TopCenter)
                )
            }
        }
    }

    private fun LazyListScope.buildGroupedList(list: List<YTDInfo>) {
        // groupBy keeps the order in which each type first appears, and each group keeps its input
        // order. For example, [LOAN a, SHARE b, LOAN c] yields a LOAN header with a and c, then a
        // SHARE header with b.
        val groupedList = list.groupBy {
            it.info.suffixType
        }

        groupedList.forEach { (suffixType, infoList) ->
            stickyHeader {
                PhatHeader(
                    when (suffixType) {
                        YTDSuffixType.SHARE -> translate("ytdView.shareTable.title")
                        YTDSuffixType.LOAN -> translate("ytdView.loanTable.title")
                        YTDSuffixType.CERTIFICATE -> translate("ytdView.certTable.title")
                    }
                )
            }

            // LazyColumn keys must be unique across the whole list, so two items with the same
            // suffix are not allowed, even under different headers.
            items(infoList, key = { it.info.suffix }) { item ->
                neoSuffixBody(
                    color = Color(item.color),
                    label = item.info.description,
                    suffix = item.info.suffix,
                    onOpenClick = { navigate(YtdPageDirections.actionYtdPageToYtdDetail(item)) },
                )

                // Skips the divider under each group's final row, so the next sticky header
                // follows it directly.
                if (item != infoList.last()) {
                    // Give an item separator
                    Divider(color = AppThemeColors.dividerColor, startIndent = 72.dp)
                }
            }
        }
    }

    @Composable
    private fun renderPlaceholder() =
        Column(modifier = Modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            // Draws three dummy headers, each followed by five dummy rows, for fifteen rows in
            // total.
            for (index in 1 until 4) {
                DummyPhatHeader()
                for (i in 1 until 6)
                    dummyNeoSuffix(hasDivider = false)
            }
        }

}
