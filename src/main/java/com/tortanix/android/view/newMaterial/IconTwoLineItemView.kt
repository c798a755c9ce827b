/*
 * Builds a list row with a leading icon, two text lines and a trailing indicator, held in an
 * inflated layout reached through a lazy binding. Init inflates first, then copies XML attributes
 * through the public setters; line2 hides itself on blank text, and showing the accessory also
 * gives the row a selectable foreground. Icon colour goes through ImageView.setColorFilter with
 * its default mode.
 */
package com.tortanix.android.view.newMaterial

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import app.databinding.TwoLineItemBinding
import app.di.Layout
import app.di.Styleable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import theme.ThemeUtils

/**
 * A view with a leading icon, line1 and line2 labels.
 */

class IconTwoLineItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0) : LinearLayoutCompat(context, attrs, defStyleRes) {
    /**
     * Lazy so bind() runs only after init has inflated the layout.
     */
    private val binding: TwoLineItemBinding by lazy {
        TwoLineItemBinding.bind(this)
    }

    var accessoryDrawawble: Drawable
        get() {
            return binding.disclosureIndicator.drawable
        }
        set(value) {
            binding.disclosureIndicator.setImageDrawable(value)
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
            // Hidden whenever isBlank() holds for the new text, so an empty subtitle leaves no
            // empty row.
            binding.line2.isVisible = !value.isBlank()
        }

    var showAccessory
        get() = binding.disclosureIndicator.visibility == View.VISIBLE
        set(value) {
            // The foreground follows the accessory: true installs the theme's selectable
            // background, false clears any foreground on the root.
            binding.root.foreground = if (value) ThemeUtils.selectableItemBackground(context) else null
            binding.disclosureIndicator.visibility = if (value) View.VISIBLE else View.GONE
        }

    init {
        View.inflate(context, Layout.view_icon_two_line_item, this)

        val attributes = this.context.theme.obtainStyledAttributes(attrs, Styleable.material, 0, 0)
        try {
            if (attributes.hasValue(Styleable.material_drawable)) {
                val iconDrawable = AppCompatResources.getDrawable(context, attributes.getResourceId(Styleable.material_drawable, -1))
                // Calls from init rely on the binding delegate being declared above this block,
                // since property initializers and init blocks run in source order.
                this.setImageDrawable(iconDrawable!!)
            }
            if (attributes.hasValue(Styleable.material_buttonTint)) {
                // A colour equal to the getColor default is dropped by takeUnless, the same as no
                // colour resolving.
                attributes.getColor(Styleable.material_buttonTint, 0x1deadfad).takeUnless { it == 0x1deadfad }?.let {
                    this.setColor(it)
                }
            }
            if (attributes.hasValue(Styleable.material_line1)) {
                val inputValue = attributes.getString(Styleable.material_line1)
                line1Text = inputValue!!
            }
            if (attributes.hasValue(Styleable.material_line2)) {
                val inputValue = attributes.getString(Styleable.material_line2)
                line2Text = inputValue!!
            }

            if (attributes.hasValue(Styleable.material_accessoryVisible)) {
                // Unlike the three-line row, the boolean read here decides both the indicator and
                // the foreground.
                showAccessory = attributes.getBoolean(Styleable.material_accessoryVisible, false)
            }
            if (attributes.hasValue(Styleable.material_accessoryDrawable)) {
                val iconDrawable = AppCompatResources.getDrawable(context, attributes.getResourceId(Styleable.material_accessoryDrawable, -1))
                accessoryDrawawble = iconDrawable!!
            }
        } finally {
            attributes.recycle()
        }
    }

    fun setColor(colorInt: Int?) {
        // Null is ignored; setColorFilter(int) uses the SRC_ATOP mode.
        colorInt?.let { binding.imageView.setColorFilter(it) }
    }

    fun setColorWithRes(colorID: Int?) {
        colorID?.let { binding.imageView.setColorFilter(ContextCompat.getColor(context, colorID)) }
    }

    fun setImageDrawable(d: Drawable) {
        binding.imageView.setImageDrawable(d)
    }

    fun setImageResourceID(i: Int) {
        // Unlike the three-line row's setIconResourceID, this does not change the icon's
        // visibility.
        binding.imageView.setImageResource(i)
    }

    fun setColor(colorString: String) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
        // nothing here catches it.
        binding.imageView.setColorFilter(Color.parseColor(colorString))
    }
}
