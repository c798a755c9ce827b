/*
 * A round color swatch with a selection mark, built from one inflated layout. color tints the
 * circle, size makes the circle square at that size and the mark half as large, and cellSelected
 * toggles the mark's visibility. An optional suffixColor XML attribute gives the circle its
 * initial tint.
 */
package com.tortanix.android.view.newMaterial

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.tortanix.android.R
import app.databinding.CircleSelectionBinding

class ColorPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding by lazy { bindView(this) }
    var cellSelected: Boolean
        get() = binding.selectedMark.isVisible
        set(value) {
            binding.selectedMark.isVisible = value
        }
    /**
     * The initializer bypasses the setter, so the circle keeps its layout tint until color is
     * assigned.
     */
    var color: Int = Color.TRANSPARENT
        set(value) {
            field = value
            binding.circle.setColorFilter(value)
        }
    var size: Int = 0
        set(value) {
            field = value
            // For example, size 48 gives a 48x48 circle and a 24x24 mark; integer division rounds
            // down, so 25 gives a 12x12 mark.
            binding.circle.layoutParams.width = value
            binding.circle.layoutParams.height = value
            binding.circle.requestLayout()
            binding.selectedMark.layoutParams.width = value / 2
            binding.selectedMark.layoutParams.height = value / 2
            binding.selectedMark.requestLayout()
        }

    init {
        inflate(context, R.layout.view_color_picker, this)

        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.material, 0, 0)
        try {
            if(attributes.hasValue(R.styleable.material_suffixColor)) {
                // 0x1DEADFAD marks a color that could not be read
                val color = attributes.getColor(R.styleable.material_suffixColor, 0x1DEADFAD)
                if(color != 0x1DEADFAD) {
                    // The XML tint goes straight onto the circle without updating color, so color
                    // still reads TRANSPARENT after inflation.
                    binding.circle.setColorFilter(color)
                }
            }
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            attributes.recycle()
        }
    }

    companion object {
        private fun bindView(v: ColorPickerView) = CircleSelectionBinding.bind(v)
    }
}
