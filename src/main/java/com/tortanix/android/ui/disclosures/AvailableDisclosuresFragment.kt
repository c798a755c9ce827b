/*
 * Shows the available disclosures in a Compose view hosted by a fragment. The content switches
 * between a skeleton placeholder, an error overlay and the list, based on view model state. The
 * action bar title is set and the content is built when the view is created, and the fetch is
 * started once the view exists. Retry from the error overlay raises the placeholder flag and calls
 * invalidateData. Tapping a row loads that disclosure into a separate Koin view model and shows it
 * in the disclosure container, whose dismissal is logged with the agreement flag.
 */
package com.tortanix.android.ui.disclosures

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import app.disclosure.TortanixDisclosure
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.disclosures.Disclosure
import theme.setTortanixContent
import ui.components.tortanixLine
import ui.components.TortanixOverlay
import ui.components.DummyListLine
import com.tortanix.android.ui.disclosures.model.AvailableDisclosuresViewModel
import com.tortanix.android.ui.disclosures.model.NeoDisclosureViewModel
import logcat.logcat
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AvailableDisclosuresFragment : Fragment() {

    private val viewModel: AvailableDisclosuresViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The host must be an AppCompatActivity, because this cast is unchecked and throws for any
        // other activity.
        val activity = activity as AppCompatActivity
        activity.supportActionBar?.title = translate("disclosures.title")

        return ComposeView(requireContext()).apply {
            setTortanixContent {
                // Branch order matters: the placeholder wins even if an error is set, and an error
                // hides any list already loaded.
                when {
                    viewModel.showPlaceholder -> DisclosuresPlaceholder()
                    viewModel.error != null -> DisclosuresErrorOverlay(error = viewModel.error!!)
                    else -> DisclosuresList(disclosures = viewModel.disclosures)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so returning from the back stack fetches again.
        viewModel.fetchDisclosures()
    }

    private fun resetPlaceholder() {
        // The flag is raised before invalidating so the skeleton replaces the error overlay right
        // away while data reloads.
        viewModel.showPlaceholder = true
        viewModel.invalidateData()
    }

    @Composable
    fun DisclosuresErrorOverlay(error: TortanixError) {
        TortanixOverlay(
            error = error,
        ) {
            resetPlaceholder()
        }
    }

    @Composable
    fun DisclosuresList(disclosures: List<Disclosure>) {
        val disclosureViewModel: NeoDisclosureViewModel = koinViewModel()
        TortanixDisclosure(
            model = disclosureViewModel,
            onDismiss = { hasAgreed -> logAgreement(disclosureViewModel, hasAgreed) },
        ) {
            val lazyState = rememberLazyListState()
            LazyColumn(state = lazyState) {
                // Each disclosure is its own key, so the list must not hold equal disclosures,
                // because LazyColumn rejects duplicate keys.
                items(
                    items = disclosures,
                    key = { it },
                ) { disclosure ->
                    val title = translate("available.disclosure.${disclosure.id}.title")
                    // The caption is a translation key built from the id, so id 7 looks up
                    // "available.disclosure.7.title".
                    tortanixLine(
                        caption = title,
                        modifier = Modifier.padding(vertical = 16.dp),
                        onClick = {
                            disclosureViewModel.loadDisclosure(disclosure)
                            show()
                        },
                    )
                    // Rows are separated, not followed, by dividers, so a list of one item draws
                    // none.
                    if (disclosure != disclosures.last()) {
                        Divider(
                            modifier = Modifier.padding(horizontal = 16.dp)
                        )
                    }
                }
            }
        }
    }

    /**
     * Logs the id held by the disclosure model together with the dismissal's agreement result.
     */
    private fun logAgreement(viewModel: NeoDisclosureViewModel, hasAgreed: Boolean) {
        logcat { "${viewModel.id} agreed = $hasAgreed" }
    }

    @Composable
    fun DisclosuresPlaceholder() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Draws a fixed 20 dummy rows whatever the eventual list size.
            for (i in 1..20) {
                DummyListLine(modifier = Modifier.padding(vertical = 16.dp))
            }
        }
    }
}
