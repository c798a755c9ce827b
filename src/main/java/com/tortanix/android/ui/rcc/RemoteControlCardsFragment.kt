/*
 * Shows the user's remote control cards in a Compose view and lets them change a card's status
 * after a confirmation dialog. When the view is created the fragment asks the view model to
 * refresh. Each composition then shows one of three things, checked in order: a skeleton
 * placeholder, an error overlay, or the card list. In the list, picking a different status for a
 * card stores that card in `viewModel.selectedCard` and opens an OK/Cancel alert. Pressing OK
 * calls `updateCardStatus` and shows a toast for success or failure.
 */
package com.tortanix.android.ui.rcc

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
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import app.helpers.AlertAction
import app.helpers.capitalize
import app.helpers.maskString
import app.helpers.showAlert
import app.helpers.showToast
import app.rcc.RemoteControlCardsComposables
import app.rcc.RemoteControlCardsViewModel
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.rcc.model.response.RemoteCreditCard
import ui.components.FontAwesomeIcon
import ui.components.TortanixOverlay
import ui.components.DummyListLine
import ui.components.rememberTortanixPickerState
import components.headers.DummyPhatHeader
import icons.AppIcon
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.preference.SelectionPreference
import theme.AppThemeColors
import theme.setTortanixContent
import theme.withAlpha
import ui.effects.AppPullRefreshIndicator

class RemoteControlCardsFragment: Fragment() {

    /**
     * Resolved lazily through Koin's `viewModel()` delegate, so the first access happens inside
     * `onCreateView` or the composition.
     */
    private val viewModel: RemoteControlCardsViewModel by viewModel()

    /**
     * The cast requires the host activity to be an `AppCompatActivity`; any other host throws
     * `ClassCastException` before the view is built.
     */
    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as AppCompatActivity).supportActionBar?.title = translate("link.remotecards")
        // The Compose tree is the fragment's whole view; `setTortanixContent` wraps the branch
        // chosen below.
        return ComposeView(requireContext()).also { it.setTortanixContent {

            // Branch order is a priority: `showPlaceholder` beats a pending error, and an error
            // beats the list, so the retry path can hide the overlay just by setting
            // `showPlaceholder`.
            when {
                viewModel.showPlaceholder -> renderPlaceholder()
                // The property is read twice, once for the null check and once for the call, which
                // is why `!!` is used.
                viewModel.error != null -> showErrorOverlay(viewModel.error!!)
                else -> renderCardList(viewModel.cards)
            }

        } }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, including when the fragment's view is rebuilt from the back
        // stack, so data is requested again each time.
        viewModel.refreshData()
    }

    @Composable
    fun showErrorOverlay(error: TortanixError) {
        // The lambda is the overlay's retry action.
        TortanixOverlay(error = error) {
            viewModel.invalidateData()
            // It invalidates the data first, then switches the top-level `when` back to the
            // placeholder branch until the view model clears the flag.
            viewModel.showPlaceholder = true
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun renderCardList(cards: List<RemoteCreditCard>) {

        // `isEmpty()` is tested before `isLoading`, so an empty list shows the empty message even
        // while loading; the spinner appears only when cards already exist.
        when {

            // if no data, show the empty text.
            cards.isEmpty() -> TortanixOverlay(message = translate("remote_cards.form.empty"))

            // if its loading, show the spinner.
            viewModel.isLoading -> TortanixOverlay(isLoading = true)
            else -> {

                // create the bottom sheet picker state with the capitalized flags.
                val flags = viewModel.flags.map { it.capitalize() }
                rememberTortanixPickerState(items = flags, page = 0)

                // create the pull refresh state and attach to the refresh call in the viewmodel.
                val refreshing = viewModel.isRefreshing
                // Pulling sets `isRefreshing` before asking for fresh data, so the indicator shows
                // at once; the refresh only ends when the view model sets `isRefreshing` back to
                // false.
                val refreshState = rememberPullRefreshState(
                    refreshing = refreshing,
                    onRefresh = {
                        viewModel.isRefreshing = true
                        viewModel.invalidateData()
                    }
                )

                // remember the selected card status, starting with the first flag.
                var selectedCardStatus by remember { mutableStateOf(viewModel.flags.map { it.capitalize() }.first()) }

                // The `pullRefresh` modifier on this Box takes drag gestures from the LazyColumn
                // inside it. In the LazyColumn, `groupBy` keeps the order in which each key first
                // appears, so whichever of the editable and locked groups comes first in `cards`
                // is drawn first. The header always sits directly before the locked group. Card
                // numbers are used as item keys, so they must be unique across the list, because
                // LazyColumn rejects duplicate keys.
                Box(modifier = Modifier.pullRefresh(refreshState)) {

                    // create the list state.
                    val rememberLazyListState = rememberLazyListState()

                    // stack items in a vertical column.
                    LazyColumn(

                        // scroll state.
                        state = rememberLazyListState,

                        // arrangement properties.
                        verticalArrangement = Arrangement.spacedBy(8.dp),

                    ) {

                        // group the cards by whether the user can edit them.
                        cards.groupBy { card -> card.isUserEditable() }

                            // loop through the entries
                            .entries.forEach { (isUserEditable, groupCards) ->

                                // put a header before the cards that are not user editable.
                                if (!isUserEditable) item(content = RemoteControlCardsComposables.stickyHeaderContent2)

                                // insert the cards of this group.
                                items(
                                    items = groupCards,
                                    key = { it.number },
                                ) { card ->

                                    // set selected status.
                                    val status = card.status

                                    // set selectable items.
                                    val item = viewModel.flags

                                    // create click event listeners.
                                    val onSelected = { value: String ->
                                        viewModel.selectedCard = card
                                        selectedCardStatus = card.status
                                        if (viewModel.selectedCard.status != value) {
                                            // This branch runs only when the picked value differs
                                            // from the card's current status. Example: a card with
                                            // status "active" and a pick of "blocked" opens the
                                            // dialog for "blocked", while picking "active" again
                                            // only records the card and does nothing more.
                                            selectedCardStatus = value
                                            showConfirmDialog(viewModel.selectedCard, value)
                                        }
                                    }

                                    // create the tile builder.
                                    SelectionPreference<String>(
                                        value = status,
                                        items = item,
                                        itemText = RemoteControlCardsComposables.selectionItemContent,
                                        title = {
                                            Column {
                                                // Only the last four digits are passed through
                                                // `maskString`; for number "1234567890" that is
                                                // "7890". Rows in the locked group are drawn at
                                                // disabled alpha, and editable rows keep the current
                                                // alpha.
                                                Text(
                                                    text = translate("mobile.remote-control-cards.card-number", card.number.takeLast(4).maskString()),
                                                    color = LocalContentColor.current.withAlpha(if (isUserEditable) LocalContentAlpha.current else ContentAlpha.disabled),
                                                    fontWeight = FontWeight.Bold
                                                )
                                            }
                                        },
                                        summary = {
                                            card.cardHolder?.let {
                                                // The holder line appears only when `cardHolder` is
                                                // non-null. The status line below is always shown,
                                                // and its text comes from a translation key built
                                                // from the raw status value.
                                                Text(
                                                    text = translate("mobile.remote-control-cards.card-holder", it),
                                                    color = LocalContentColor.current.withAlpha(if (isUserEditable) LocalContentAlpha.current else ContentAlpha.disabled),
                                                    fontStyle = FontStyle.Italic,
                                                )
                                            }
                                            Text(
                                                text = translate("mobile.remote-control-cards.card-status", translate("mobile.remote-control-cards.status.${card.status}")),
                                                color = LocalContentColor.current.withAlpha(if (isUserEditable) LocalContentAlpha.current else ContentAlpha.disabled),
                                            )
                                            card.cardTypeDescription?.let {
                                                // The description is shown only when present and is
                                                // turned into text with `toString()`.
                                                Text(
                                                    text = translate("mobile.remote-control-cards.card-description", it.toString()),
                                                    color = LocalContentColor.current.withAlpha(if (isUserEditable) LocalContentAlpha.current else ContentAlpha.disabled),
                                                )
                                            }
                                        },
                                        enabled = isUserEditable,
                                        action = {
                                            if (isUserEditable) {
                                                // The chevron appears only on editable rows, which
                                                // matches `enabled = isUserEditable`, so locked rows
                                                // show no affordance.
                                                FontAwesomeIcon(
                                                    icon = AppIcon.AngleRight,
                                                    color = AppThemeColors.iconTint,
                                                )
                                            }
                                        },
                                        inputChip = {
                                            Text(
                                                text = translate(
                                                    "mobile.remote-control-cards.bottom-sheet.selection.info",
                                                    card.number.takeLast(4).maskString()
                                                )
                                            )
                                        },
                                        onValueChange = onSelected,
                                    )
                                }
                            }

                    }

                    // pull refresh hint.
                    AppPullRefreshIndicator(
                        viewModel.isRefreshing,
                        refreshState,
                        Modifier.align(Alignment.TopCenter)
                    )

                }

            }

        }

    }

    @Composable
    fun renderPlaceholder() {
        // The skeleton has two sections of five lines each. The header is drawn only before the
        // second section, so the total is one header and ten lines.
        Column {
            for(i in 1..2) {
                if (i != 1) {
                    DummyPhatHeader()
                }
                // `1 until 6` covers 1 through 5, which gives five lines.
                for (x in 1 until 6) {
                    DummyListLine(showSubTitle = true)
                }
            }
        }
    }

    /**
     * It takes the card and status captured at selection time, so the dialog acts on the card
     * whose row was tapped.
     */
    private fun showConfirmDialog(
        card: RemoteCreditCard,
        value: String
    ) {
        // pick the warning message for the new status.
        val block = viewModel.submitWarningMap[value] ?: viewModel.permanentWarningMap[value] ?: "Set card status?"
        // Only OK starts the update. Success shows a translated toast, and failure shows the fixed
        // English toast text.
        val alert = AlertAction("OK") { _, _ ->
            viewModel.updateCardStatus(
                cardNumber = card.number,
                status = value,
                onSuccess = { showToast(translate("remote_cards.notify.cards.updating.success.content"), 1) },
                onError = { showToast("Unable to update card", 1) })
        }
        // Cancel closes the dialog without calling the view model. The row still shows
        // `card.status`, because `SelectionPreference` is given the card's own status.
        val cancel = AlertAction("Cancel") { _, _ -> }
        // Title and button labels are fixed English strings, unlike the translated texts used
        // elsewhere in this screen.
        showAlert(title = "Please Confirm", message = block, positiveButton = alert, negativeButton = cancel)
    }

}
