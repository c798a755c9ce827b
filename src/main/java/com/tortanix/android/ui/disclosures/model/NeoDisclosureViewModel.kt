/*
 * Holds one disclosure at a time as Compose state (id, title, body), plus a networkState that is a
 * Message while a request is in flight and Idle once it is done. loadDisclosure fills that state
 * from the store, and loadDisclosureWithHTMLData fills it directly without any request.
 * agreeToDisclosure sends the agreement for whatever id is current, so a disclosure must be loaded
 * first.
 */
package com.tortanix.android.ui.disclosures.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.ResultState
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.caching.DisclosureKey
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.error.toState
import com.tortanix.android.networking.stores.disclosures.Disclosure
import com.tortanix.android.networking.stores.disclosures.DisclosureAPI
import com.tortanix.android.networking.stores.disclosures.DisclosureStore
import kotlinx.coroutines.launch

class NeoDisclosureViewModel(
    private val api: DisclosureAPI,
    private val store: DisclosureStore,
) : ViewModel() {

    var id: String by mutableStateOf("")

    var title: String by mutableStateOf("")

    var body: String by mutableStateOf("")

    var agreed: Boolean by mutableStateOf(false)

    var mustAgree: Boolean by mutableStateOf(false)

    /**
     * The view can be dismissed when no agreement is required, or whenever no request (the
     * disclosure's load or the agreement) is in flight.
     */
    val canDismiss: Boolean
        get() = !mustAgree || networkState !is ResultState.Message

    /**
     * Starts as Message, so canDismiss stays false for a disclosure that must be agreed to until a
     * load finishes.
     */
    var networkState: ResultState by mutableStateOf(ResultState.Message())

    fun agreeToDisclosure(onError: (TortanixError) -> Unit, onAgree: () -> Unit) = viewModelScope.launch {
        // On success the state goes Idle before onAgree runs, while on error onError runs first
        // and Idle is set after it.
        networkState = ResultState.Message()

        when (val response = api.agreeToDisclosure(id)) {
            is Try.Success -> {
                response.success

                networkState = ResultState.Idle

                onAgree()
            }
            is Try.Error -> {
                onError(response.error)

                networkState = ResultState.Idle
            }
        }
    }

    fun loadDisclosure(disclosure: Disclosure, title: String? = null) = loadDisclosure(disclosure.id, title)

    fun loadDisclosureWithHTMLData(title: String, body: String) {
        // A fixed id together with Idle state makes a later loadDisclosure of that same id return
        // early.
        this.id = "_Custom"
        this.title = title
        this.body = body

        networkState = ResultState.Idle
    }

    /**
     * Because the same id while Idle returns early, this only fetches again after the state has
     * left Idle, for example an error state from toState.
     */
    fun reload() = loadDisclosure(id)

    fun loadDisclosure(disclosureId: String, disclosureTitle: String? = null) = viewModelScope.launch {
        // Same disclosure already loaded
        if (disclosureId == this@NeoDisclosureViewModel.id && networkState == ResultState.Idle) {
            return@launch
        }

        networkState = ResultState.Message()

        this@NeoDisclosureViewModel.id = disclosureId
        // The translation key is built from the id assigned just above, so it names the new
        // disclosure, not the previous one.
        this@NeoDisclosureViewModel.title = disclosureTitle ?: translate("available.disclosure.$id.title")

        val response = store.disclosure.getData(DisclosureKey(this@NeoDisclosureViewModel.id))

        // A newer request has replaced this one; its reply must not overwrite the current disclosure.
        if (disclosureId != this@NeoDisclosureViewModel.id) {
            return@launch
        }

        when (response) {
            is Try.Success -> {
                this@NeoDisclosureViewModel.body = response.success

                networkState = ResultState.Idle
            }
            is Try.Error -> {
                networkState = response.error.toState()
            }
            // A null reply changes nothing and leaves networkState as Message.
            null -> {}
        }
    }
}
