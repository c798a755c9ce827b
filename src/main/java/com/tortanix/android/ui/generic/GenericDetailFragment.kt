/*
 * Shows a read-only list of label/value rows taken from its navigation arguments, and titles the
 * action bar from those same arguments. The title is set in onCreateView, and the list is filled
 * in onViewCreated, once the view exists.
 */
package com.tortanix.android.ui.generic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.navArgs
import app.cell.OverlineMRCell
import app.databinding.GenericRecyclerBinding
import app.detail.GenericDetailFragmentArgs
import com.tortanix.android.utils.MFragment
import sectionmodels.Section

class GenericDetailFragment: MFragment<GenericRecyclerBinding>() {

    /**
     * Navigation arguments read through navArgs; the hosting activity must be an AppCompatActivity
     * because of the casts in onCreateView.
     */
    private val viewModel by navArgs<GenericDetailFragmentArgs>()

    override fun inflateBinding(inflater: LayoutInflater) = GenericRecyclerBinding.inflate(inflater)

    // =============================================================================================
    //region Methods

    private fun loadDetails() {
        val cells = viewModel.detailRows.map { OverlineMRCell(it.description, it.value) }
        // All cells go into one section with no header, in detailRows order; for example, three
        // detail rows give one section holding three cells.
        val sections = listOf(Section(null, cells))
        getBinding().recycler.manager.setSections(sections)
    }

    //endregion
    // =============================================================================================
    //region Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as AppCompatActivity).supportActionBar?.title = viewModel.title
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The recycler is refilled from the arguments each time the view is created, so rows are
        // not kept across view recreation.
        loadDetails()
    }

    //endregion
    // =============================================================================================
}
