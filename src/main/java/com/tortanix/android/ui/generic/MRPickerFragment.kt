/*
 * Presents a single-choice list built from the sections in its navigation arguments and marks the
 * currently selected row with a check icon. onViewCreated builds the sections and registers this
 * fragment as the recycler's interaction listener. A tap then reaches onItemInteracted, which
 * stores the new selection in the argument data, publishes it as a fragment result and navigates
 * up.
 */
package com.tortanix.android.ui.generic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.cell.OneLineMRCell
import app.databinding.GenericRecyclerBinding
import app.detail.MRPickerFragmentArgs
import app.di.Drawable2
import com.tortanix.android.neorecycler.TortanixNeoRecyclerView
import com.tortanix.android.ui.generic.model.MRPickerSelection
import com.tortanix.android.utils.MFragment
import sectionmodels.Cell
import sectionmodels.Section
import sectionmodels.SectionHeader

class MRPickerFragment: MFragment<GenericRecyclerBinding>(), TortanixNeoRecyclerView.OnInteractionListener {

    companion object

    private val viewModel by navArgs<MRPickerFragmentArgs>()

    override fun inflateBinding(inflater: LayoutInflater) = GenericRecyclerBinding.inflate(inflater)

    //region Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as AppCompatActivity).supportActionBar?.title = viewModel.data.title
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Load sections
        val sections = viewModel.data.sections.mapIndexed { index, s ->
            val headerInfo = s.title
            // Sections with a null title get no header.
            val header = if (headerInfo != null) SectionHeader(headerInfo) else null
            // A row is marked selected only when both its section index and row index match the
            // stored selection; with selection section 1, index 2, only the third row of the
            // second section is checked.
            val cells = s.items.mapIndexed { rowIdx, title ->
                val selected = viewModel.data.selection.section == index
                        && viewModel.data.selection.index == rowIdx
                OneLineMRCell(title, selected, Drawable2.fas_check).apply { setClickable(true) }
            }
            Section(header, cells)
        }
        getBinding().recycler.manager.setSections(sections)
        getBinding().recycler.onInteractionListener = this
    }

    //endregion
    // =============================================================================================
    //region TortanixNeoRecyclerView.OnInteractionListener

    override fun onItemInteracted(position: Int, section: Section, cell: Cell): Boolean {
        // cellAt gives the section and cell indices for the tapped position; a null result ends
        // handling with no selection, result or navigation.
        val interactedItem = getBinding().recycler.manager.cellAt(position) ?: return false
        viewModel.data.selection = MRPickerSelection(interactedItem.sectionIndex, interactedItem.cellIndex)
        // The result uses request key "MRPickerFragment" and carries the whole data object,
        // including the updated selection, under "selection"; a listener must register for that
        // key.
        setFragmentResult("MRPickerFragment", bundleOf("selection" to viewModel.data))
        findNavController().navigateUp()

        return false
    }

    //endregion
    // =============================================================================================
}
