/*
 * Builds the account summary screen: a pull-to-refresh list of up to two message-center alerts, an
 * optional SavvyMoney widget, and sub-accounts grouped under sticky per-type headers with optional
 * totals. SummaryScreen collects SummaryViewModel's state, shows a loading overlay or the list,
 * and reports errors in a snackbar. It also shows the virtual sub-account dialog. summaryList
 * fills the LazyColumn in a fixed order, suffixGroup adds one header and its rows per type, and
 * SuffixHeader chooses each header's title and totals from config flags. Every user action goes
 * back through the view model, which owns refresh, dismissal, navigation and dialog state.
 */
package com.tortanix.android.ui.summary

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.AlertDialog
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.tortanix.android.config.app.translate
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.stores.messagecenter.model.response.MessageCenterMessage
import com.tortanix.android.networking.stores.summary.model.SuffixType
import com.tortanix.android.networking.stores.summary.model.SummaryData
import ui.components.ListLine
import ui.components.TortanixOverlay
import ui.effects.AppPullRefreshIndicator
import ui.summary.components.SavvyMoneyWidget
import ui.summary.components.SubAccountHeader
import ui.summary.components.summaryNeoSuffix
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import icons.AppIcon

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SummaryScreen(
    navController: NavController,
    viewModel: SummaryViewModel = koinViewModel(),
    onSavvyMoneyClick: (() -> Unit)? = null,
) {
    val config: TortanixConfig = koinInject()
    val context = LocalContext.current
    // Re-reads on each state emission, and collection pauses while the lifecycle is below STARTED,
    // so every branch below reflects the latest emitted State.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    // The indicator follows state.refreshing rather than state.loading, and a pull asks the view
    // model for a refresh load. This flag is what makes the spinner appear and disappear.
    val pullRefreshState = rememberPullRefreshState(
        state.refreshing,
        { viewModel.loadSummary(refresh = true) },
    )

    // Passes the current error, the view model's consume callback and a block that shows the
    // error's toString() as a snackbar message.
    ErrorEventEffect(state.error, viewModel::consumeError) {
        snackbarHostState.showSnackbar(it.toString())
    }

    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { paddingValues ->
        Box(
            modifier =
                Modifier
                    .padding(paddingValues)
                    .pullRefresh(pullRefreshState),
        ) {
            // While loading, the overlay replaces the list entirely, but the refresh indicator
            // below is still drawn.
            if (state.loading) {
                TortanixOverlay(isLoading = true)
            } else {
                // The list state is remembered inside this branch, so when loading turns true the
                // state leaves composition, and the scroll position resets to the top once the
                // list returns.
                val listState = rememberLazyListState()
                LazyColumn(
                    state = listState,
                ) {
                    summaryList(
                        state = state,
                        config = config,
                        viewModel = viewModel,
                        navController = navController,
                        context = context,
                        onSavvyMoneyClick = onSavvyMoneyClick,
                    )
                }
            }
            // Declared after the content so it draws on top of it, pinned to the top centre of the
            // Box.
            AppPullRefreshIndicator(
                state.refreshing,
                pullRefreshState,
                Modifier.align(Alignment.TopCenter),
            )
        }
    }

    // Lives outside the Scaffold, so it overlays everything. Both dismissing and pressing OK only
    // call closeDialog, which must clear state.dialog for the dialog to go away.
    if (state.dialog == SummaryViewModel.Dialog.VirtualSubAccount) {
        AlertDialog(
            onDismissRequest = viewModel::closeDialog,
            confirmButton = {
                TextButton(viewModel::closeDialog) {
                    Text(translate("common.ok"))
                }
            },
            title = { Text(translate("summary.dialog.virtual.title")) },
            text = { Text(translate("summary.dialog.virtual.message")) },
        )
    }
}

/**
 * Emits items in a fixed order: message-center alerts, then the SavvyMoney widget, then one
 * section per suffix type.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.summaryList(
    state: SummaryViewModel.State,
    config: TortanixConfig,
    viewModel: SummaryViewModel,
    navController: NavController,
    context: Context,
    onSavvyMoneyClick: (() -> Unit)?,
) {
    // messages
    if (state.messages.isNotEmpty()) {
        // Dismissed messages and types without a title are dropped before ranking, so at most two
        // displayable messages show, highest level first. The sticky header is gated on that list.
        val messages =
            state.messages
                .filter { !it.isDismissed }
                .filter {
                    it is MessageCenterMessage.Broadcast ||
                        it is MessageCenterMessage.InvalidLogins ||
                        it is MessageCenterMessage.LoanDue ||
                        it is MessageCenterMessage.LoanPastDue ||
                        it is MessageCenterMessage.SecureMessage
                }
                .sortedByDescending { it.level }
                .take(2)
        if (messages.isNotEmpty()) {
            // The header stays pinned while its rows scroll and is pushed off by the next sticky
            // header.
            stickyHeader {
                Text(translate("message.center.title"))
            }
        }
        // Keys must be unique across the whole LazyColumn, including the suffix keys used in
        // suffixGroup, because Compose rejects duplicate keys.
        items(messages.size, key = { messages[it].guid }) { index ->
            val message = messages[index]
            val title =
                when (message) {
                    is MessageCenterMessage.Broadcast -> message.title
                    is MessageCenterMessage.InvalidLogins ->
                        translate("message.center.invalid.login.attempts.title", message.invalidLogins.toString())
                    is MessageCenterMessage.LoanDue -> translate("message.center.loans.upcoming.title")
                    is MessageCenterMessage.LoanPastDue -> translate("message.center.loans.past.due.title")
                    is MessageCenterMessage.SecureMessage -> translate("message.center.secure.message.title")
                    else -> null
                }
            // Message types not matched above are dropped before ranking, so they never use one of
            // the two slots.
            if (title != null) {
                // The title colour comes from the message level. The trailing X dismisses the
                // message through the view model, and tapping the row hands navigation to
                // handleMessageClick.
                ListLine(
                    text = title,
                    titleColor = message.level.composeColor,
                    onTrailingIconClick = { viewModel.dismissMessage(message) },
                    trailingIcon = AppIcon.Xmark,
                    onClick = { viewModel.handleMessageClick(navController, message) },
                )
            }
        }
    }

    // savvy money
    state.savvyMoney?.let { savvyMoney ->
        if (config.public.features.singleSignOn.savvyMoney.isAlwaysShowWidget || savvyMoney.error == null) {
            // Shown only when savvyMoney is non-null and either the config forces the widget or
            // the load had no error. With the flag on, an errored result is still passed to the
            // widget.
            item {
                SavvyMoneyWidget(savvyMoney, onSavvyMoneyClick)
            }
        }
    }

    // summary
    val suffixes = state.summary.suffixes
    // groupBy keeps first-appearance order, so sections follow the first suffix of each type. For
    // example, [LOAN a, SHARE b, LOAN c] gives a LOAN section [a, c] and then a SHARE section [b].
    suffixes.groupBy { it.suffixType }.forEach { (type, subaccounts) ->
        suffixGroup(type, subaccounts, config, viewModel, navController, context, state)
    }
}

/**
 * Adds one sticky header per type followed by one row per sub-account, in the order the group was
 * given.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.suffixGroup(
    type: SuffixType,
    subaccounts: List<SummaryData>,
    config: TortanixConfig,
    viewModel: SummaryViewModel,
    navController: NavController,
    context: Context,
    state: SummaryViewModel.State,
) {
    stickyHeader {
        SuffixHeader(type, config, state)
    }
    // Keyed by suffix, so two sub-accounts sharing a suffix would break the list.
    items(subaccounts.size, key = { subaccounts[it].suffix }) { index ->
        val data = subaccounts[index]
        // Every row carries the "subaccount" test tag. Tapping a row passes the Android context
        // along with navController to openSubAccount.
        summaryNeoSuffix(
            suffix = data,
            modifier = Modifier.testTag("subaccount"),
            suffixAvatar = config.public.features.summary.suffixAvatarStyle,
            onClick = { viewModel.openSubAccount(context, navController, data) },
        )
    }
}

/**
 * Picks the header text and optional totals for one type. A total is null whenever its config flag
 * is off, and totals come from the whole summary, not from the group's rows.
 */
@Composable
private fun SuffixHeader(
    type: SuffixType,
    config: TortanixConfig,
    state: SummaryViewModel.State,
) {
    // The when has no else branch, so it must cover every SuffixType. Adding a type requires a new
    // branch here.
    val (title, balance, available) =
        when (type) {
            SuffixType.SHARE ->
                Triple(
                    translate("cardList.header.shares"),
                    if (config.public.features.summary.showShareTotalBalance) state.summary.totalShareBalance() else null,
                    if (config.public.features.summary.showShareTotalAvailable) state.summary.totalShareAvailable() else null,
                )
            SuffixType.LOAN ->
                Triple(
                    translate("cardList.header.loans"),
                    if (config.public.features.summary.showLoanTotalBalance) state.summary.totalLoanBalance() else null,
                    if (config.public.features.summary.showLoanTotalAvailable) state.summary.totalLoanAvailable() else null,
                )
            // Certificates never get an available total, only an optional balance.
            SuffixType.CERTIFICATE ->
                Triple(
                    translate("cardList.header.certs"),
                    if (config.public.features.summary.showCertTotalBalance) state.summary.totalCertBalance() else null,
                    null,
                )
        }
    // Null balance or available values are passed through unchanged, leaving SubAccountHeader to
    // decide how to render them.
    SubAccountHeader(title, balance, available)
}
