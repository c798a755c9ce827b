/*
 * Moves the disclosure screen through DisclosureState values published on state. load either shows
 * the supplied text at once or fetches it from the API. agree sends the agreement for the
 * disclosure that load stored. Both network calls run in viewModelScope and write their result
 * back to state.
 */
package app.disclosure

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortanix.android.networking.stores.disclosures.Disclosure
import com.tortanix.android.networking.stores.disclosures.DisclosureAPI
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

class DisclosureViewModel(
    private val api: DisclosureAPI
) : ViewModel() {

    val state: MutableStateFlow<DisclosureState> = MutableStateFlow(DisclosureState.INITIALIZING)
    private var disclosure: Disclosure? = null
    var disclosureText: String? = null
        private set

    fun agree() {
        // If agree is called before load, or after load with a null disclosure, it fails straight
        // to ERROR_AGREEING.
        val disclosure = disclosure ?: run {
            state.value = DisclosureState.ERROR_AGREEING
            return
        }

        state.value = DisclosureState.AGREEING

        viewModelScope.launch {
            val response = api.agreeToDisclosure(disclosure)

            // The success and error checks are separate. If neither holds, state stays AGREEING.
            if(response.isSuccessful()) {
                val success = response.success
                state.value = DisclosureState.AGREED
            }

            if(response.isError()) {
                val error = response.error
                state.value = DisclosureState.ERROR_AGREEING
            }
        }
    }

    fun load(disclosure: Disclosure?, disclosureText: String?) {
        this.disclosure = disclosure
        this.disclosureText = disclosureText

        // Supplied text wins over any disclosure id, even None, and no fetch is made. This text is
        // not passed through encodeHash.
        if(disclosureText != null) {
            state.value = DisclosureState.DISPLAY
            return
        }

        if(disclosure == null || disclosure == Disclosure.None) {
            state.value = DisclosureState.ERROR_LOADING
            return
        }

        state.value = DisclosureState.LOADING

        viewModelScope.launch {
            val response = api.fetchDisclosure(disclosure)

            if(response.isSuccessful()) {
                val success = response.success
                this@DisclosureViewModel.disclosureText = encodeHash(success)
                // A fetch that returns empty or whitespace-only text gives BLANK instead of
                // DISPLAY.
                state.value = if(this@DisclosureViewModel.disclosureText.isNullOrBlank()) DisclosureState.BLANK else DisclosureState.DISPLAY
            }

            if(response.isError()) {
                val error = response.error
                state.value = DisclosureState.ERROR_LOADING
            }
        }
    }

    /**
     * Only '#' is percent-encoded, so "a#b" becomes "a%23b". Other characters pass through
     * unchanged.
     */
    private fun encodeHash(disclosureText: String): String =
        disclosureText.replace("#", "%23")
}
