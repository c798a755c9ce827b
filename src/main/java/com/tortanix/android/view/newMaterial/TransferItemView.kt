/*
 * Shows three lines of text and an optional accessory image in a RelativeLayout, set either from
 * XML attributes or from code. The constructor inflates the layout into this view and then applies
 * each XML attribute through the same property setters that callers use. Every property reads and
 * writes the bound child views directly, so the view holds no state of its own beyond the binding.
 */
package com.tortanix.android.view.newMaterial

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.content.res.AppCompatResources
import app.databinding.DisclosureThreeTextBinding
import app.di.Layout
import app.di.Styleable

class TransferItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleRes) {

    /**
     * This is declared above init, so the lazy delegate already exists when init's setters first
     * use it. That first use binds to the children that inflate has just added, so inflate must
     * stay the first step.
     */
    private val binding by lazy { DisclosureThreeTextBinding.bind(this) }

    init {
        inflate(context, Layout.view_transfer_item, this)

        // Each attribute is applied only when XML sets it, so missing ones keep the layout's
        // defaults. The finally block recycles the TypedArray even if a non-null assertion throws.
        context.theme.obtainStyledAttributes(attrs, Styleable.material, 0, 0).apply {
            try {
                if (hasValue(Styleable.material_line1)) {
                    line1Text = getString(Styleable.material_line1)!!
                }

                if (hasValue(Styleable.material_line2)) {
                    line2Text = getString(Styleable.material_line2)!!
                }

                if (hasValue(Styleable.material_line3)) {
                    line3Text = getString(Styleable.material_line3)!!
                }

                if (hasValue(Styleable.material_accessoryVisible)) {
                    showAccessory = getBoolean(Styleable.material_accessoryVisible,false)
                }

                if (hasValue(Styleable.material_accessoryDrawable)) {
                    // The -1 is only the fallback id, because hasValue has already confirmed that
                    // the attribute is set.
                    val drawable = getResourceId(Styleable.material_accessoryDrawable, -1).let {
                        AppCompatResources.getDrawable(context, it)
                    }
                    accessoryDrawawble = drawable!!
                }
            } finally {
                recycle()
            }
        }
    }

    var line1Text: CharSequence
        get() = binding.line1.text
        set(value) {
            binding.line1.text = value
        }
    var line2Text: CharSequence
        get() = binding.line2.text
        set(value) {
            binding.line2.text = value
        }
    var line3Text: CharSequence
        get() = binding.line3.text
        set(value) {
            binding.line3.text = value
        }

    /**
     * This reads true only for VISIBLE, so an INVISIBLE indicator reads false. Setting false uses
     * GONE, which also removes the indicator's layout space.
     */
    var showAccessory: Boolean
        get() = binding.disclosureIndicator.visibility == View.VISIBLE
        set(value) {
            binding.disclosureIndicator.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * Reads whatever drawable the indicator currently shows, whether it came from the layout, from
     * XML or from code.
     */
    var accessoryDrawawble: Drawable
        get() = binding.disclosureIndicator.drawable
        set(value) {
            binding.disclosureIndicator.setImageDrawable(value)
        }

}
