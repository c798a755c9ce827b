/*
 * Shows the details of one remote deposit record, passed in through navigation arguments, as a
 * single-section list, and lets the user open the check image. The fragment registers itself as
 * the list's interaction listener, so tapping a row runs the function stored on that cell; only
 * the check-number row has one. That function fetches the image over the network, caches it as a
 * file and exposes it through a FileProvider URI. It then navigates to the global image viewer,
 * with a loading overlay shown while the request runs.
 */
package com.tortanix.android.ui.rdc.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.navigation.fragment.navArgs
import app.cell.OverlineMRCell
import app.databinding.GenericRecyclerBinding
import app.helpers.navigate
import app.helpers.showToast
import androidx.lifecycle.lifecycleScope
import rdc.history.RemoteDepositHistoryDetailsFragmentArgs
import com.tortanix.android.config.app.translate
import com.tortanix.android.neorecycler.TortanixNeoRecyclerView
import com.tortanix.android.networking.stores.deposit.DepositInfoAPI
import com.tortanix.android.networking.stores.deposit.DepositInfoStore
import com.tortanix.android.utils.MFragment
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import sectionmodels.Cell
import sectionmodels.Section
import app.helpers.formatCurrency
import formatting.Formatters

class RemoteDepositHistoryDetailsFragment
  : MFragment<GenericRecyclerBinding>(),
  TortanixNeoRecyclerView.OnInteractionListener {
  private val navArgs by navArgs<RemoteDepositHistoryDetailsFragmentArgs>()
  private val depositInfoApi by inject<DepositInfoAPI>()
  private val depositInfoStore by inject<DepositInfoStore>()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    (activity as AppCompatActivity).supportActionBar?.title = translate("mobile.rdc.history-detail.title")
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    getBinding().recycler.onInteractionListener = this
    this.populateDetailRows()
  }

  override fun onItemInteracted(rowIndex: Int, section: Section, cell: Cell): Boolean {
    (cell.action as? (() -> Unit))?.invoke()
    return false
  }

  // Rows appear in this order: suffix, deposit date, optional process date, amount, then check
  // number. Each call replaces the whole list with one new section.
  private fun populateDetailRows() {
    val rows = mutableListOf(
      OverlineMRCell(
        line1 = translate("checkDeposit.form.suffix"),
        line2 = "${navArgs.record.suffix} - ${navArgs.record.suffixDescription}",
      ),
      OverlineMRCell(
        line1 = "Deposit Date",
        line2 = Formatters.formatDate(navArgs.record.depositDate),
      ),
    )
    // apply only runs when processDate is non-null, so records without a process date leave that
    // row out.
    navArgs.record.processDate?.apply {
      rows.add(
        OverlineMRCell(
          line1 = "Process Date",
          line2 = Formatters.formatDate(this),
        )
      )
    }

    val amtRow = OverlineMRCell(
      line1 = translate("checkDeposit.form.amount"),
      line2 = formatCurrency(navArgs.record.amountEntered),
    )
    val routingRow = OverlineMRCell(
      line1 = translate("checkDeposit.form.check_number"),
      line2 = navArgs.record.checkNumber,
      showAccessory = true
    )
    // Tapping this row is the only entry point to loadCheckImage.
    routingRow.action = {this.loadCheckImage()}
    routingRow.setClickable(true)

    rows.addAll(listOf(amtRow, routingRow))
    getBinding().recycler.manager.setSections(listOf(Section(cells = rows)))
  }

  override fun inflateBinding(inflater: LayoutInflater): GenericRecyclerBinding {
    return GenericRecyclerBinding.inflate(inflater)
  }

  private fun loadCheckImage() {
    // The request runs in the view lifecycle scope, so it is cancelled if the view is destroyed
    // before it completes.
    viewLifecycleOwner.lifecycleScope.launch {
      getBinding().networkOverlay.loadingMessageText = translate("mobile.rdc.history-detail.retrieving-check-image")
      getBinding().networkOverlay.loading = true
      depositInfoApi.fetchDepositImage(navArgs.record.depositID).apply {
        if (this.isSuccessful()) {
          val imgBytes = this.success
          val cacheDir = File(requireContext().cacheDir, "rdc")
          if (! cacheDir.exists()) cacheDir.mkdirs()
          // Because the file name is fixed, each fetch overwrites the previously cached image.
          val filePath = File(cacheDir, "rdc-history.png")
          FileOutputStream(filePath).use { out ->
            out.write(imgBytes)
          }
          // Turns the cache file into a content URI; the authority string must match a
          // FileProvider declared for this app, and the file must sit in a path that provider
          // shares.
          val uri = FileProvider.getUriForFile(requireContext(), "com.cmcflex.ftmobile.hle", filePath)
          getBinding().networkOverlay.loading = false
          navigate(RemoteDepositHistoryDirections.viewImage(uri))
        }
        if (this.isError()) {
          getBinding().networkOverlay.loading = false
          this@RemoteDepositHistoryDetailsFragment.showToast(this.error.toString(), 1)
        }
      }
    }
  }
}
