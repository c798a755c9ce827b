/*
 * A single-line list item made of a text line, an optional trailing accessory image and an
 * optional colored highlight bar. Each part is exposed as a property that reads from or writes
 * straight to the bound child views. The init block inflates the layout into this
 * LinearLayoutCompat, then applies whichever of line1, accessoryVisible, accessoryDrawable and
 * highlightBarColor are given in XML. Attributes that are left out keep the layout's own values.
 */
package com.tortanix.android.view.newMaterial

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.tortanix.android.R
import app.databinding.ListItemIndicatorBinding
import androidx.appcompat.content.res.AppCompatResources

class OneLineItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleRes) {
    /**
     * Resolves child views on first use, and that first use comes only after the inflate in init.
     */
    private val binding by lazy { ListItemIndicatorBinding.bind(this) }

    var line1Text: CharSequence
        get()  = binding.line1.text
        set(value) {
            binding.line1.text = value
        }

    var accessoryDrawawble: Drawable
        get()  = binding.disclosureIndicator.drawable
        set(value) {
            binding.disclosureIndicator.setImageDrawable(value)
        }

    /**
     * Looks up the drawable by resource id and stores it through accessoryDrawawble, so it lands
     * in the same image view.
     */
    fun setAccessory(drawableID: Int) {
        accessoryDrawawble = context.resources.getDrawable(drawableID)
    }

    /**
     * The view's visibility is the only state here. The getter is true only for VISIBLE, so a view
     * set to INVISIBLE elsewhere reads as false.
     */
    var showAccessory: Boolean
        get() = binding.disclosureIndicator.visibility == View.VISIBLE
        set(value) {
            binding.disclosureIndicator.visibility = if (value) View.VISIBLE else View.GONE
        }

    var highlightBarColor: Int = 0
        set(value) {
            field = value
            // -1 means "hide the bar". Every other int, 0 included, is applied as an ARGB color
            // and makes the bar visible.
            if (value == -1) {
                binding.highlightBar.visibility = GONE
            } else {
                binding.highlightBar.setBackgroundColor(value)
                binding.highlightBar.visibility = VISIBLE
            }
        }

    init {
        inflate(context, R.layout.view_one_line_item, this)

        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.material, 0, 0)
        try {
            if (a.hasValue(R.styleable.material_line1)) {
                line1Text = a.getString(R.styleable.material_line1)!!
            }
            if (a.hasValue(R.styleable.material_accessoryVisible)) {
                showAccessory = a.getBoolean(R.styleable.material_accessoryVisible, false)
            }
            if (a.hasValue(R.styleable.material_accessoryDrawable)) {
                // AppCompatResources resolves the id, and this also covers vector drawables on
                // older API levels. If it returns null, the !! throws a NullPointerException and
                // construction stops.
                accessoryDrawawble = AppCompatResources.getDrawable(context, a.getResourceId(R.styleable.material_accessoryDrawable, -1))!!
            }
            if (a.hasValue(R.styleable.material_highlightBarColor)) {
                // 0x1DEADFAD is the fallback that marks an unusable color value
                val id = a.getColor(R.styleable.material_highlightBarColor, 0x1DEADFAD)
                // A usable XML color shows the bar directly rather than through highlightBarColor,
                // so that property's backing field stays 0.
                if (id != 0x1DEADFAD) {
                    binding.highlightBar.visibility = VISIBLE
                    binding.highlightBar.setBackgroundColor(id)
                }
            }
        } finally {
            a.recycle()
        }
    }

}
