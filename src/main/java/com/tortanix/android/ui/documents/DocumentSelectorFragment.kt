/*
 * Shows a list of downloadable statements, grouped under sticky headers, inside a Fragment that
 * hosts Compose content. The screen draws a skeleton, an error overlay or the list, depending on
 * view model state. When a row is tapped, the view model downloads that document, and the returned
 * bytes go to saveAndOpenPdf. That method writes them into a cache subfolder and offers them to a
 * PDF viewer through a FileProvider URI. Pull-to-refresh and the error overlay's retry both call
 * invalidateData, and disclosure buttons at the end of the list load their content through a
 * separate disclosure view model.
 */
package com.tortanix.android.ui.documents

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import components.headers.DummyThinHeader
import components.headers.ThinHeader
import com.tortanix.android.config.app.translate
import app.disclosure.TortanixDisclosure
import app.documents.viewmodel.DocumentsViewModel
import dates.DateFormats
import app.helpers.showToast
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.documents.model.response.Document
import ui.components.TortanixOverlay
import ui.components.DummyListLine
import ui.components.tortanixLine
import com.tortanix.android.ui.disclosures.model.NeoDisclosureViewModel
import ui.effects.AppPullRefreshIndicator
import theme.setTortanixContent
import java.io.File
import java.io.FileOutputStream
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DocumentSelectorFragment : Fragment() {
    private val viewModel: DocumentsViewModel by viewModel()

    /**
     * Set in onCreateView, so saveAndOpenPdf must not run before the view exists or this lateinit
     * access throws.
     */
    private lateinit var docsDir: File

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The folder lives under the app cache directory and is created on first use; the result
        // of mkdirs is not checked.
        docsDir = File(requireContext().cacheDir, "docs")
        if (!docsDir.exists())
            docsDir.mkdirs()

        // The host must be an AppCompatActivity: the cast throws for any other activity or for a
        // null one, and after the cast supportActionBar is reachable.
        activity.let {
            it as AppCompatActivity

            it.supportActionBar?.title = translate("link.statements")
        }

        return ComposeView(requireContext()).apply {
            setTortanixContent {
                // Branch order decides priority, so the placeholder wins over an error and an
                // error wins over the list.
                when {
                    viewModel.showPlaceholder -> DocumentsPlaceholder()
                    viewModel.error != null -> DocumentsErrorOverlay(viewModel.error!!)
                    else -> DocumentsList(viewModel.documents)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on every view creation, so coming back to this fragment from the back stack
        // loads the data again.
        viewModel.loadData()
    }

    @Composable
    private fun DocumentsPlaceholder() {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            DummyThinHeader()

            // A fixed skeleton of 12 rows under a dummy header stands in while data loads.
            repeat(12) {
                DummyListLine()
            }
        }
    }

    @Composable
    private fun DocumentsList(documents: List<Document>) {
        val disclosureViewModel = koinViewModel<NeoDisclosureViewModel>()
        val context = LocalContext.current

        // The empty check comes first, so an empty list shows the no-documents message even while
        // a download is flagged.
        when {
            documents.isEmpty() -> {
                TortanixOverlay(message = translate("mobile.documents.no-documents"))
            }
            // show busy indicator when document is being downloaded
            viewModel.downloading -> TortanixOverlay(isLoading = true)

            else -> {
                // isRefreshing is set before invalidateData so the indicator appears at once;
                // nothing in this file sets it back to false.
                val refreshStatus = rememberPullRefreshState(viewModel.isRefreshing, onRefresh = {
                    viewModel.isRefreshing = true

                    viewModel.invalidateData()
                })

                TortanixDisclosure(disclosureViewModel, {}) {
                    Box(Modifier.pullRefresh(refreshStatus)) {
                        // keeps track of state of list
                        val listState = rememberLazyListState()

                        // Each group adds one sticky header followed by its rows, all in one
                        // LazyColumn. Because of this, every documentKey must be unique across all
                        // groups, since LazyColumn rejects duplicate keys.
                        LazyColumn(
                            Modifier.fillMaxSize(),
                            listState
                        ) {
                            // add header for each document grouping
                            documents.forEach { docInfo ->
                                stickyHeader {
                                    ThinHeader(docInfo.labelForGroup)
                                }

                                // A tap starts a download for this group and reference. A failure
                                // shows the error's toString in a toast. On success, the bytes go
                                // to saveAndOpenPdf with the date formatted by DateFormats.file as
                                // the name part.
                                items(
                                    docInfo.documentReferences,
                                    key = { doc -> doc.documentKey }
                                ) { reference ->
                                    tortanixLine(
                                        title = reference.documentDate.format(DateFormats.display),
                                        onClick = {
                                            viewModel.downloadDocument(
                                                group = docInfo,
                                                ref = reference,
                                                onError = { context.showToast(it.toString()) },
                                                onDownload = {
                                                    saveAndOpenPdf(it, DateFormats.file.format(reference.documentDate))
                                                }
                                            )
                                        }
                                    )

                                    // only show line below item if last item
                                    if (reference == docInfo.documentReferences.last()) {
                                        // This closes off the group with a line under its last
                                        // row, before the next group's header.
                                        Divider()
                                    }
                                }
                            }

                            // add disclosures to bottom of list
                            if (viewModel.disclosures.isNotEmpty()) {
                                // header before the disclosures
                                stickyHeader {}

                                // The key is the disclosure object itself, so each disclosure must
                                // be distinct and of a type that Android's Bundle can store, as
                                // LazyColumn requires for keys.
                                val disclosures = viewModel.disclosures

                                items(disclosures, key = { it }) { disclosure ->
                                    TextButton(
                                        onClick = {
                                            disclosureViewModel.loadDisclosure(disclosure)
                                            show()
                                        },
                                        modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Max),
                                    ) {
                                        // The label key is built from the id, so a disclosure with
                                        // id 7 looks up "available.disclosure.7.title".
                                        Text(translate("available.disclosure.${disclosure.id}.title"))
                                    }
                                }
                            }
                        }

                        // Drawn after the list in the same Box, the indicator sits on top of it at
                        // the top centre.
                        AppPullRefreshIndicator(viewModel.isRefreshing, refreshStatus, Modifier.align(Alignment.TopCenter))
                    }
                }
            }
        }
    }

    /**
     * Retry also sets showPlaceholder, and because the placeholder branch is checked first, the
     * skeleton replaces this overlay straight away.
     */
    @Composable
    private fun DocumentsErrorOverlay(error: TortanixError) = TortanixOverlay(
        error = error,
        onRetry = {
            viewModel.invalidateData()
            viewModel.showPlaceholder = true
        }
    )

    private fun saveAndOpenPdf(fileBytes: ByteArray, statementDate: String) {
        // The name comes only from the formatted date. FileOutputStream truncates, so two
        // statements with the same formatted date overwrite each other's file.
        val pdfFile = File(docsDir, "STATEMENT-$statementDate.pdf").also {
            // use closes the stream even if the write fails. An IOException here leaves the
            // method, since only ActivityNotFoundException is caught below.
            FileOutputStream(it).use { fos ->
                fos.write(fileBytes)
            }
        }

        try {
            // getUriForFile throws IllegalArgumentException unless this authority matches a
            // declared provider whose paths cover docsDir, and that exception is not caught here.
            startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW).also { intent ->
                intent.setDataAndType(
                    FileProvider.getUriForFile(
                        requireContext(),
                        "com.example.statements.fileprovider",
                        pdfFile
                    ), "application/pdf")

                // The read grant lets the chosen viewer open the content URI, and NO_HISTORY keeps
                // the viewer out of the back stack. Assigning flags replaces any that were set
                // before.
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NO_HISTORY
            }, "Open Document/Statement"))
        } catch (e: ActivityNotFoundException) {
            // This shows when no installed app can handle the chooser intent.
            showToast(translate("mobile.documents.error.viewing"))
        }
    }
}
