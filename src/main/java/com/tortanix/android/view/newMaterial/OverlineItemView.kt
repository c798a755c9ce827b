/*
 * A two-line list item in a RelativeLayout, with line1, line2 and an optional trailing accessory
 * image. Each part is a property that writes straight into the bound child views. The init block
 * inflates the layout, then applies whichever of line1, line2, accessoryVisible and
 * accessoryDrawable are given in XML. Attributes that are left out keep the layout's own values.
 */
package com.tortanix.android.view.newMaterial

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.tortanix.android.R
import app.databinding.TwoLineItemBinding2
import androidx.appcompat.content.res.AppCompatResources

class OverlineItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleRes) {
    /**
     * Binds to this view, and is first used only after the inflate in init has added the children.
     */
    private val binding by lazy { TwoLineItemBinding2.bind(this) }

    var line1Text: CharSequence
        get()  = binding.line1.text
        set(value) {
            binding.line1.text = value
        }

    var line2Text: CharSequence
        get()  = binding.line2.text
        set(value) {
            binding.line2.text = value
        }

    var accessoryDrawawble: Drawable
        get()  = binding.disclosureIndicator.drawable
        set(value) {
            binding.disclosureIndicator.setImageDrawable(value)
        }

    /**
     * Visibility is the only state here. The getter is true only for VISIBLE, so INVISIBLE reads
     * as false.
     */
    var showAccessory: Boolean
        get() = binding.disclosureIndicator.visibility == View.VISIBLE
        set(value) {
            binding.disclosureIndicator.visibility = if (value) View.VISIBLE else View.GONE
        }

    init {
        inflate(context, R.layout.view_overline_item, this)

        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.material, 0, 0)
        try {
            if (a.hasValue(R.styleable.material_line1)) {
                // Written through the property, so the text lands in the bound line1 view, just as
                // a later assignment from code would.
                line1Text = a.getString(R.styleable.material_line1)!!
            }
            if (a.hasValue(R.styleable.material_line2)) {
                line2Text = a.getString(R.styleable.material_line2)!!
            }
            if (a.hasValue(R.styleable.material_accessoryVisible)) {
                showAccessory = a.getBoolean(R.styleable.material_accessoryVisible, false)
            }
            if (a.hasValue(R.styleable.material_accessoryDrawable)) {
                // AppCompatResources resolves the resource id. If it returns null, the !! throws a
                // NullPointerException during construction.
                accessoryDrawawble =  AppCompatResources.getDrawable(context, a.getResourceId(R.styleable.material_accessoryDrawable, -1))!!
            }
        } finally {
            a.recycle()
        }
    }
}
