package com.tortanix.android.view.widget

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.NavigationBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet with a header (handle and title) above the content view that subclasses hand to
 * [setContent]. The setters work once [onCreateView] has run.
 */
open class MBottomSheetDialog : BottomSheetDialogFragment() {

    private var binding: NavigationBottomSheetBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val sheet = NavigationBottomSheetBinding.inflate(inflater, container, false)
        binding = sheet
        return sheet.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Title of the sheet; a null title hides the title line. */
    fun setHeader(title: String?) {
        val headerTitle = binding?.headerTitle ?: return
        headerTitle.text = title
        headerTitle.visibility = if (title == null) View.GONE else View.VISIBLE
    }

    fun setSheetTitle(title: String?) = setHeader(title)

    /** Colours the header, e.g. "#1E88E5". */
    fun setSheetColor(color: String) {
        val sheet = binding ?: return
        val parsed = Color.parseColor(color)
        sheet.headerLayout.setBackgroundColor(parsed)
        sheet.headerHandle.setBackgroundColor(parsed)
        sheet.headerTitle.setBackgroundColor(parsed)
    }

    /** Puts [view] below the header. */
    fun setContent(view: View) {
        binding?.contentLayout?.addView(view)
    }

    fun setSheetContent(view: View) = setContent(view)

    fun setContentView(view: View) = setContent(view)
}
