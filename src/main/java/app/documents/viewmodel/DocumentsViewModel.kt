/*
 * Holds Compose state for a documents screen and loads its data from two stores. loadData fetches
 * the document list and the disclosure list at the same time and then publishes the results as
 * observable properties. invalidateData clears the document store entries before it reloads.
 * downloadDocument fetches the bytes of one document and passes them to callbacks. Each load
 * outcome resets the refresh and placeholder flags.
 */
package app.documents.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.disclosures.Disclosure
import com.tortanix.android.networking.stores.disclosures.DisclosureStore
import com.tortanix.android.networking.stores.documents.DocumentsStore
import com.tortanix.android.networking.stores.documents.model.request.DocumentRequest
import com.tortanix.android.networking.stores.documents.model.response.Document
import com.tortanix.android.networking.stores.documents.model.response.DocumentReference
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class DocumentsViewModel(
  private val documentsStore: DocumentsStore,
  private val disclosureStore: DisclosureStore
) : ViewModel() {
  companion object {
    // Only these disclosures are shown alongside the documents
    private val DEFAULT_DISCLOSURES = listOf(
      Disclosure.EmailStatements,
      Disclosure.EmailCCStatements
    )
  }

  /**
   * Starts true and is set false once any load finishes, whether it succeeds or fails.
   */
  var showPlaceholder by mutableStateOf(true)
  var isRefreshing by mutableStateOf(false)
  var downloading by mutableStateOf(false)
  var documents by mutableStateOf(emptyList<Document>())
    private set
  var disclosures by mutableStateOf(emptyList<Disclosure>())
    private set
  var error by mutableStateOf<TortanixError?>(null)
    private set

  /**
   * Only the document store entries and the error are cleared, so disclosures are fetched from
   * disclosureStore without clearing.
   */
  fun invalidateData() {
    viewModelScope.launch {
      documentsStore.documentList.clearData()
      documentsStore.documents.clearData()
      error = null
      loadData()
    }
  }

  fun loadData() {
    viewModelScope.launch {
      // Both requests start before either is awaited, so they run concurrently. A document failure
      // takes precedence over a disclosure failure.
      val result = async {
        documentsStore.documentList.getData()
      }
      val disclosureResult = async {
        disclosureStore.disclosureList.getData()
      }
      val resultData = result.await()
      val disclosuresList = disclosureResult.await()
      when (resultData) {
        is Try.Success -> {
          when (disclosuresList) {
            is Try.Success -> {
              error = null
              isRefreshing = false
              showPlaceholder = false
              documents = resultData.success.documents
              // Keeps only entries in DEFAULT_DISCLOSURES, in the order the store returned them.
              // For example, [EmailStatements, other] gives [EmailStatements].
              disclosures = disclosuresList.success.filter { DEFAULT_DISCLOSURES.contains(it) }
            }

            is Try.Error -> {
              // Documents are emptied even though they loaded, and disclosures keeps its previous
              // value.
              error = disclosuresList.error
              documents = emptyList()
              isRefreshing = false
              showPlaceholder = false
            }
          }
        }

        is Try.Error -> {
          error = resultData.error
          documents = emptyList()
          isRefreshing = false
          showPlaceholder = false
        }
      }
    }
  }

  fun downloadDocument(
    group: Document,
    ref: DocumentReference,
    onError: (TortanixError) -> Unit,
    onDownload: (ByteArray) -> Unit
  ) {
    viewModelScope.launch {
      downloading = true
      // Year and month are passed as unpadded strings, so month 3 becomes "3", not "03".
      val key = DocumentRequest(
        group.type,
        ref.documentDate.year.toString(),
        ref.documentDate.monthValue.toString(),
        ref.documentKey
      )
      // The !! throws if the store returns null for this key.
      val result = documentsStore.documents.getData(key)!!
      when (result) {
        is Try.Error -> {
          onError(result.error)
          downloading = false
          // The key's entry is removed only after onError has run.
          documentsStore.documents.removeData(key)
        }

        is Try.Success -> {
          downloading = false
          onDownload(result.success)
        }
      }
    }
  }

}
