/*
 * Shows a bottom sheet whose header and single text entry come from the "InfoHeader" and
 * "InfoText" fragment arguments, built on top of the view that the base dialog creates.
 */
package com.tortanix.android.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.navigation.SectionedMenuBase.Section
import app.navigation.SectionedMenuBase.SectionEntry
import app.navigation.SectionedMenuBase.SectionEntry.TextEntry
import app.navigation.SectionedNavigationView
import app.navigation.setSections
import com.tortanix.android.view.widget.MBottomSheetDialog

class InfoBottomSheetDialog : MBottomSheetDialog() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = super.onCreateView(inflater, container, savedInstanceState).also {
        // The header and content are set inside also, after the base class has built its view, and
        // that base view is returned unchanged; a missing "InfoHeader" argument passes null to
        // setHeader.
        setHeader(arguments?.getString("InfoHeader"))
        setContent(
            SectionedNavigationView(requireContext()).apply {
                setSections(
                    listOf(object : Section {
                        // The content is one section holding one text entry; a missing "InfoText"
                        // argument yields an empty text entry rather than no entry.
                        override val entries: List<SectionEntry> =
                            listOf(TextEntry(arguments?.getString("InfoText") ?: ""))
                    })
                )
            }
        )
    }

    companion object
}
