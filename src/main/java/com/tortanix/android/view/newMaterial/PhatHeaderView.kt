/*
 * A section header with a single label, whose text comes from the material_text attribute or the
 * text property. After inflating its layout, the view copies the inner container's background onto
 * itself.
 */
package com.tortanix.android.view.newMaterial

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import com.tortanix.android.R
import app.databinding.HeaderLabelBinding

class PhatHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleRes) {
    private val binding by lazy { HeaderLabelBinding.bind(this) }

    var text: CharSequence
        get()  = binding.headerLabel.text
        set(value) {
            binding.headerLabel.text = value
        }

    init {
        inflate(context, R.layout.view_phat_header, this)
        // Sets the container's background Drawable on this root view as well, so the same Drawable
        // object now belongs to both views.
        background = binding.container.background

        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.material, 0, 0)
        try {
            // This reads material_text, not the line1 attribute that the list-item views use.
            if (a.hasValue(R.styleable.material_text)) {
                binding.headerLabel.text = a.getString(R.styleable.material_text)!!
            }
        } finally {
            a.recycle()
        }
    }
}
