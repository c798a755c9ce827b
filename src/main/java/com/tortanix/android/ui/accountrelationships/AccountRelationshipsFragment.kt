/*
 * Shows a list built from a translated header, one cell per relationship description in the stored
 * user info, and a final cell holding a configured pricing URL. When the view is created, the
 * cells are built and handed to the recycler, and the fragment registers itself as the recycler's
 * interaction listener. Tapping a cell whose value is a string opens that address in a browser
 * activity.
 */
package com.tortanix.android.ui.accountrelationships

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.cell.ThreeLineMRCell
import app.databinding.GenericRecyclerBinding
import sectionmodels.Cell
import sectionmodels.Section
import com.tortanix.android.config.app.translate
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.neorecycler.TortanixNeoRecyclerView
import com.tortanix.android.networking.stores.userinfo.UserInfoStore
import com.tortanix.android.utils.MFragment
import org.koin.android.ext.android.inject

class AccountRelationshipsFragment : MFragment<GenericRecyclerBinding>(), TortanixNeoRecyclerView.OnInteractionListener {

    private val tortanixConfig: TortanixConfig by inject()
    private val userInfoStore: UserInfoStore by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as AppCompatActivity).supportActionBar?.title = translate("accountRelationships.title")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateList()
        getBinding().recycler.onInteractionListener = this
    }

    override fun onItemInteracted(position: Int, section: Section, cell: Cell): Boolean {
        // Cells with no String value, such as the header, report the tap as unhandled by returning
        // false.
        val address = cell.value as? String ?: return false
        val url = if (!address.startsWith("http")) "http://$address" else address
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        return true
    }

    override fun inflateBinding(inflater: LayoutInflater): GenericRecyclerBinding {
        return GenericRecyclerBinding.inflate(inflater)
    }

    fun populateList() {
        val recyclerData = mutableListOf<Cell>()
        recyclerData.add(ThreeLineMRCell(translate("accountRelationships.header")))

        // If the user info or its relationships are null, no relationship cells are added and the
        // list holds only the header and the URL cell.
        val relationships = userInfoStore.userInfo?.relationships
        relationships?.map {
            val relationshipCell = ThreeLineMRCell(it.description)
            recyclerData.add(relationshipCell)
        }

        val infoURLCell = ThreeLineMRCell(translate("accountRelationships.urlInfo"),
            showAccessory = true).apply {

            // This value is what the tap handler reads and opens.
            value = tortanixConfig.public.base.relationshipPricingURL
        }

        recyclerData.add(infoURLCell)

        getBinding().recycler.manager.setCells(recyclerData)
    }
}
