/*
 * Shows two text columns in a LinearLayoutCompat. The constructor inflates the layout and applies
 * the line1 and line2 XML attributes through the column properties, which read and write the bound
 * views without storing anything.
 */
package com.tortanix.android.view.newMaterial

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import app.databinding.TwoLineBinding
import app.di.Layout
import app.di.Styleable

class TwoColumnItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleRes) {

    /**
     * Binding happens on the first setter call in init, which comes after inflate has added the
     * views it looks up.
     */
    private val binding by lazy { TwoLineBinding.bind(this) }

    init {
        inflate(context, Layout.view_two_column_item, this)

        context.theme.obtainStyledAttributes(attrs, Styleable.material, 0, 0).apply {
            try {
                if (hasValue(Styleable.material_line1)) {
                    column1Text = getString(Styleable.material_line1)!!
                }

                if (hasValue(Styleable.material_line2)) {
                    column2Text = getString(Styleable.material_line2)!!
                }
            } finally {
                recycle()
            }
        }
    }

    /**
     * column1Text maps to the view with id line1, and column2Text maps to line2.
     */
    var column1Text: CharSequence
        get() = binding.line1.text
        set(value) {
            binding.line1.text = value
        }

    var column2Text: CharSequence
        get() = binding.line2.text
        set(value) {
            binding.line2.text = value
        }
}
