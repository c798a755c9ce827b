/*
 * Loads the list of disclosures from the disclosure store and exposes it to Compose as observable
 * state, with two third-party disclosures removed. fetchDisclosures fills disclosures, error and
 * showPlaceholder from one store read. invalidateData clears the store's cached list before
 * calling it, so the next read does not reuse the old cached list.
 */
package com.tortanix.android.ui.disclosures.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.disclosures.Disclosure
import com.tortanix.android.networking.stores.disclosures.DisclosureStore
import kotlinx.coroutines.launch

class AvailableDisclosuresViewModel(
    private val disclosureStore: DisclosureStore,
) : ViewModel() {

    companion object {
        /**
         * Disclosures that fetchDisclosures drops from the shown list.
         */
        private val thirdPartyDisclosures = listOf(
            Disclosure.RemoteDepositThirdParty,
            Disclosure.BillPay,
        )
    }

    var disclosures by mutableStateOf<List<Disclosure>>(emptyList())
        private set
    
    var error by mutableStateOf<TortanixError?>(null)
        private set

    var showPlaceholder: Boolean by mutableStateOf(true)

    fun fetchDisclosures() {
        viewModelScope.launch {
            when (val response = disclosureStore.disclosureList.getData()) {
                is Try.Success -> {
                    showPlaceholder = false
                    error = null

                    // Duplicates collapse through toSet, which keeps first-seen order, and then
                    // third-party entries are skipped, so a reply of [BillPay, A, A, B] becomes
                    // [A, B].
                    disclosures = mutableListOf<Disclosure>().apply {
                        response.success.toSet().forEach { disclosure ->
                            if (!thirdPartyDisclosures.contains(disclosure)) {
                                add(disclosure)
                            }
                        }
                    }
                }
                is Try.Error -> {
                    error = response.error
                    disclosures = emptyList()
                    // Both branches clear the placeholder, so it only shows until the first reply
                    // arrives, whether that reply succeeds or fails.
                    showPlaceholder = false
                }
            }
        }
    }

    fun invalidateData() {
        viewModelScope.launch {
            disclosureStore.disclosureList.clearData()
            error = null
            fetchDisclosures()
        }
    }
}
