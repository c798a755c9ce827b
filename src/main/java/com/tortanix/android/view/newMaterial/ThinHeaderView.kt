/*
 * Shows a single header label whose text comes from the material_text attribute or the text
 * property, with the inflated header's background copied onto the view itself.
 */
package com.tortanix.android.view.newMaterial

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import com.tortanix.android.R
import app.databinding.SectionHeaderBinding

class ThinHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle) {
    /**
     * Lazy so that bind runs after inflate has added the header views.
     */
    private val binding by lazy { SectionHeaderBinding.bind(this) }

    init {
        inflate(context, R.layout.view_thin_header, this)
        background = binding.sectionHeader.background
        var a = context.theme.obtainStyledAttributes(
            attrs, R.styleable.material, 0, 0
        )
        try {

            if (a.hasValue(R.styleable.material_text)) {
                val labelText = a.getString(R.styleable.material_text)!!
                binding.headerLabel.text = labelText
            }
        } finally {
            // Recycled in finally even when getString !! throws.
            a.recycle()
        }
    }

    var text: CharSequence
        get() = binding.headerLabel.text
        set(value) {
            binding.headerLabel.text = value
        }
}
