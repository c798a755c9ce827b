/*
 * Builds a list row with a leading icon, three text lines and a trailing indicator, all held in an
 * inflated layout reached through a lazy binding. Properties read and write the bound children
 * directly; line2 and line3 hide themselves on blank text, and assigning an icon forces it
 * visible. Icon colour is applied as a colour filter whose PorterDuff mode is taken from the
 * icon's current imageTintMode, which init sets to SRC_IN. Init inflates first, then copies XML
 * attributes through the same setters.
 */
package com.tortanix.android.view.newMaterial

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import app.databinding.ThreeLineItemBinding
import app.di.Layout
import app.di.Styleable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import theme.ThemeUtils

/**
 * A view with a leading icon, three text lines and an optional accessory indicator.
 */
class IconThreeLineItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0) : LinearLayoutCompat(context, attrs, defStyleRes) {
    /**
     * Lazy so bind() runs after init has inflated the children it looks up.
     */
    private val binding: ThreeLineItemBinding by lazy {
        ThreeLineItemBinding.bind(this)
    }

    var accessoryDrawawble: Drawable
        get() {
            return binding.disclosureIndicator.drawable
        }
        set(value) {
            binding.disclosureIndicator.setImageDrawable(value)
        }

    var drawable: Drawable
        get() {
            return binding.icon.drawable
        }
        set(value) {
            // Assigning a drawable also sets the icon visible; no member here hides it again.
            binding.icon.setImageDrawable(value)
            binding.icon.isVisible = true
        }

    /* Line1 Section */
    var line1Text: CharSequence
        get() = binding.line1.text
        set(value) {
            binding.line1.text = value
        }

    var line1TextColor
        get() = binding.line1.currentTextColor
        set(value) {
            binding.line1.setTextColor(value)
        }

    /* Line2 Section */
    var line2Text: CharSequence
        get() = binding.line2.text
        set(value) {
            binding.line2.text = value
            // The line is hidden whenever isBlank() holds for the new text, so the layout does not keep
            // an empty row.
            binding.line2.isVisible = !value.isBlank()
        }

    var line2TextColor
        get() = binding.line2.currentTextColor
        set(value) {
            binding.line2.setTextColor(value)
        }

    /* Line3 Section */
    var line3Text: CharSequence
        get() = binding.line3.text
        set(value) {
            binding.line3.text = value
            // Same visibility rule as line2: hidden whenever isBlank() holds for the new text.
            binding.line3.isVisible = !value.isBlank()
        }

    var line3TextColor
        get() = binding.line3.currentTextColor
        set(value) {
            binding.line3.setTextColor(value)
        }

    var showAccessory
        get() = binding.disclosureIndicator.isVisible
        set(value) {
            binding.disclosureIndicator.isVisible = value
        }

    /**
     * add the forground selectable state
     */
    var selectable: Boolean = false
        set(value) {
            field = value
            // True installs the theme's selectable item background as the root's foreground; false
            // removes any foreground, including one set elsewhere.
            if (field) {
                binding.root.foreground = ThemeUtils.selectableItemBackground(context)
            } else {
                binding.root.foreground = null
            }
        }

    /**
     * set IconImageView color tint
     */
    var iconColor: Int = 0
        set(value) {
            field = value
            binding.icon.setColorFilter(field, binding.icon.imageTintMode)
        }

    /**
     * Null is ignored. This does not update iconColor, so that getter keeps returning the last
     * value given to the property.
     */
    fun setIconColor(colorInt: Int?) {
        colorInt?.let { binding.icon.setColorFilter(it, binding.icon.imageTintMode) }
    }

    fun setIconColorWithRes(colorID: Int?) {
        // Resolves a colour resource ID through ContextCompat.getColor for the current theme; null
        // is ignored and iconColor is not updated.
        colorID?.let { binding.icon.setColorFilter(ContextCompat.getColor(context, colorID), binding.icon.imageTintMode) }
    }

    fun setIconResourceID(i: Int) {
        binding.icon.setImageResource(i)
        binding.icon.isVisible = true
    }

    /**
     * set IconImageView tint mode
     */
    fun setTintMode(mode: PorterDuff.Mode) {
        // Affects only colour filters applied afterwards by the colour setters, since each call
        // reads this mode when it builds the filter.
        binding.icon.imageTintMode = mode
    }

    init {
        View.inflate(context, Layout.view_icon_three_line_item, this)
        // Set before the attributes are read so a buttonTint from XML is applied with SRC_IN.
        binding.icon.imageTintMode = PorterDuff.Mode.SRC_IN
        val attributes = this.context.theme.obtainStyledAttributes(attrs, Styleable.material, 0, 0)
        try {
            if (attributes.hasValue(Styleable.material_drawable)) {
                val iconDrawable = AppCompatResources.getDrawable(context, attributes.getResourceId(Styleable.material_drawable, -1))
                drawable = iconDrawable!!
            }
            if (attributes.hasValue(Styleable.material_buttonTint)) {
                // getColor returns the given default when nothing resolves, and takeUnless drops
                // that value, so a colour equal to the default is treated as absent too.
                attributes.getColor(Styleable.material_buttonTint, 0x1deadfad).takeUnless { it == 0x1deadfad }?.let {
                    iconColor = it
                }
            }
            if (attributes.hasValue(Styleable.material_line1)) {
                val inputValue = attributes.getString(Styleable.material_line1)
                line1Text = inputValue!!
            }
            if (attributes.hasValue(Styleable.material_line1TextColor)) {
                attributes.getColor(Styleable.material_line1TextColor, 0x1deadfad).takeUnless { it == 0x1deadfad }?.let {
                    line1TextColor = it
                }
            }
            if (attributes.hasValue(Styleable.material_line2)) {
                val inputValue = attributes.getString(Styleable.material_line2)
                // Routed through the property setter, so blank XML text hides line2 just as a call
                // from code would.
                line2Text = inputValue!!
            }
            if (attributes.hasValue(Styleable.material_line2TextColor)) {
                attributes.getColor(Styleable.material_line2TextColor, 0x1deadfad).takeUnless { it == 0x1deadfad }?.let {
                    line2TextColor = it
                }
            }
            if (attributes.hasValue(Styleable.material_line3)) {
                val inputValue = attributes.getString(Styleable.material_line3)
                line3Text = inputValue!!
            }
            if (attributes.hasValue(Styleable.material_line3TextColor)) {
                attributes.getColor(Styleable.material_line3TextColor, 0x1deadfad).takeUnless { it == 0x1deadfad }?.let {
                    line3TextColor = it
                }
            }
            if (attributes.hasValue(Styleable.material_accessoryVisible)) {
                // Any value of this attribute, even false, makes the row selectable and gives it a
                // foreground.
                showAccessory = attributes.getBoolean(Styleable.material_accessoryVisible, false)
                selectable = true
            }
            if (attributes.hasValue(Styleable.material_accessoryDrawable)) {
                val iconDrawable = AppCompatResources.getDrawable(context, attributes.getResourceId(Styleable.material_accessoryDrawable, -1))
                accessoryDrawawble = iconDrawable!!
            }
        } finally {
            // In finally so the TypedArray is recycled even if a !! above throws on a missing
            // resource.
            attributes.recycle()
        }
    }
}
