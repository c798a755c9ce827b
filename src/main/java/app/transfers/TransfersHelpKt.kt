/*
 * Renders a help screen for transfers from a view model's state, showing only a loading overlay
 * while that state reports loading and a lazy list otherwise. When the injected configuration
 * enables scheduled transfers, the list opens with schedule accordions. When either
 * ineligible-suffix list has entries, an accordion about ineligible suffixes follows, then
 * sticky-headed sections for the "from" and "to" lists. Each suffix row takes its suffix, color
 * and description from the summary entry with the same suffix, and shows the ineligible entry's
 * reason in the alias slot.
 */
package app.transfers

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.ui.transfers.model.TransfersHelpViewModel

import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

import ui.components.IconMenuNew
import ui.components.Icons
import ui.components.TortanixOverlay
import ui.components.NeoAccordionWrapper
import ui.components.localized
import ui.components.neo
import ui.summary.components.neoSuffixBody

/**
 * The opt-in is required because stickyHeader in the lazy list scope is an experimental foundation
 * API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TransfersHelpScreen(model: TransfersHelpViewModel = koinViewModel()) {
    // Collection pauses while the lifecycle is below STARTED, and each new state emission
    // recomposes the whole screen.
    val state by model.state.collectAsStateWithLifecycle()
    val config: TortanixConfig = koinInject()
    // This is true when at least one list has entries; for example, an empty "from" list and two
    // "to" entries give true. It is computed once per recomposition and reused both for the spacer
    // after the schedule block and for the ineligible block.
    val anyIneligibleSuffix = state.ineligibleSuffixes.fromSuffixes.isNotEmpty() ||
            state.ineligibleSuffixes.toSuffixes.isNotEmpty()

    // While loading, only the overlay is drawn, and the list appears once loading turns false.
    if (state.loading) {
        TortanixOverlay(isLoading = true)
    } else {
        LazyColumn(
            contentPadding = PaddingValues(16.dp)
        ) {
            // When this flag is false, both schedule accordions and their trailing spacer are left
            // out of the list.
            if (config.public.features.transfers.scheduledTransfers) {
                item {
                    NeoAccordionWrapper(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp),
                        header = neo("txt_transfer_schedule".localized).fontWeight(FontWeight.Bold),
                        icon = IconMenuNew(Icons.Material.CalendarMonth),
                        hasPadding = true
                    ) {
                        neo(text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Lacus laoreet non curabitur gravida arcu.")
                    }
                }

                // This accordion repeats the first one's header and icon, but its modifier has no
                // vertical padding, so the only gap above it is the first accordion's 8.dp bottom
                // padding.
                item {
                    NeoAccordionWrapper(
                        modifier = Modifier
                            .fillMaxWidth(),
                        header = neo("txt_transfer_schedule".localized).fontWeight(FontWeight.Bold),
                        icon = IconMenuNew(Icons.Material.CalendarMonth),
                        hasPadding = true
                    ) {
                        neo(text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Lacus laoreet non curabitur gravida arcu.")
                    }
                }

                // This spacer separates the schedule block from the ineligible block and is added
                // only when that block will follow, so no gap trails at the end otherwise.
                if (anyIneligibleSuffix) {
                    item {
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                }
            }

            if (anyIneligibleSuffix) {
                item {
                    NeoAccordionWrapper(
                        modifier = Modifier
                            .fillMaxWidth(),
                        header = neo("txt_transfer_not_eligible_suffixes".localized).fontWeight(
                            FontWeight.Bold
                        ),
                        icon = IconMenuNew(Icons.Material.WrongLocation),
                        hasPadding = true
                    ) {
                        neo(text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Lacus laoreet non curabitur gravida arcu.")
                    }
                }

                // This fixed 8.dp gap sits between the ineligible accordion and the first sticky
                // header.
                item {
                    Spacer(modifier = Modifier.height(8.dp))
                }

                // If the "from" list is empty, its header is skipped too, so no empty section
                // appears.
                if (state.ineligibleSuffixes.fromSuffixes.isNotEmpty()) {
                    // The header stays pinned at the top while its rows scroll, until the next
                    // sticky header pushes it off.
                    stickyHeader {
                        Text(
                            text = "Suffixes transfer from".localized,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                    // Only suffixes that also appear in the summary are shown, with the reason below them
                    items(state.ineligibleSuffixes.fromSuffixes) { ineligibleSuffix ->
                        state.summary.suffixes.find { it.suffix == ineligibleSuffix.suffix }?.let { summarySuffix ->
                            neoSuffixBody(
                                suffix = summarySuffix.suffix,
                                color = summarySuffix.composeSuffixColor,
                                description = summarySuffix.description,
                                alias = ineligibleSuffix.reason,
                                maxLines = Int.MAX_VALUE
                            )
                        }
                    }
                }

                if (state.ineligibleSuffixes.toSuffixes.isNotEmpty()) {
                    stickyHeader {
                        Text(
                            text = "Suffixes transfer to".localized,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                    // For each entry, the summary list is searched linearly and the first matching
                    // suffix is used. An entry with no match yields an item that draws nothing,
                    // and an unlimited maxLines lets the reason wrap without being cut off.
                    items(state.ineligibleSuffixes.toSuffixes) { ineligibleSuffix ->
                        state.summary.suffixes.find { it.suffix == ineligibleSuffix.suffix }?.let { summarySuffix ->
                            neoSuffixBody(
                                suffix = summarySuffix.suffix,
                                color = summarySuffix.composeSuffixColor,
                                description = summarySuffix.description,
                                alias = ineligibleSuffix.reason,
                                maxLines = Int.MAX_VALUE
                            )
                        }
                    }
                }
            }
        }
    }
}
