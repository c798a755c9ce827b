/*
 * Shows up to three lines of text, an optional disclosure icon and an optional coloured highlight
 * bar. The init block reads XML attributes and applies most of them through the same properties
 * that callers use, so the rules for hiding blank lines hold in both paths. The icon can also be
 * swapped by resource id, or tinted by colour resource id or colour string, through the helper
 * functions at the end.
 */
package com.tortanix.android.view.newMaterial

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.tortanix.android.R
import app.databinding.DisclosureThreeLineBinding

class ThreeLineItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle) {
    /**
     * Public, so callers can reach the inflated views directly; it is bound lazily, after init
     * inflates the layout.
     */
    val binding by lazy {
        DisclosureThreeLineBinding.bind(
            this
        )
    }

    var line1Text: CharSequence
        get() = binding.line1.text
        set(value) {
            binding.line1.text = value
        }

    var line2Text: CharSequence
        get() = binding.line2.text
        set(value) {
            // isBlank is true for empty or whitespace-only text, so "" or "  " removes the line
            // from layout, while any other text shows it.
            binding.line2.visibility = if (!value.isBlank()) VISIBLE else GONE
            binding.line2.text = value
        }

    var line3Text: CharSequence
        get() = binding.line3.text
        set(value) {
            binding.line3.visibility = if (!value.isBlank()) VISIBLE else GONE
            binding.line3.text = value
        }

    /**
     * Reads back as true only for VISIBLE, so an icon that is INVISIBLE counts as hidden.
     */
    var showAccessory: Boolean
        get() = binding.disclosureIndicator.visibility == VISIBLE
        set(value) {
            binding.disclosureIndicator.visibility = if (value) VISIBLE else GONE
        }

    var accessoryDrawawble: Drawable
        get() = binding.disclosureIndicator.drawable
        set(value) {
            binding.disclosureIndicator.setImageDrawable(value)
        }

    var highlightBarColor: Int = 0
        set(value) {
            // -1 is the signal to hide the bar; any other Int is treated as a colour and also
            // makes the bar visible.
            if (value == -1) {
                binding.highlightBar.visibility = GONE
            } else {
                binding.highlightBar.setBackgroundColor(value)
                binding.highlightBar.isVisible = true
            }
            field = value
        }

    init {
        inflate(context, R.layout.view_three_line_item, this)
        var a = context.theme.obtainStyledAttributes(
            attrs, R.styleable.material, 0, 0
        )
        try {

            if (a.hasValue(R.styleable.material_line1)) {
                val description1 = a.getString(R.styleable.material_line1)
                // Routed through the properties so that line2 and line3 get their blank check.
                line1Text = description1!!
            }

            if (a.hasValue(R.styleable.material_line2)) {
                val description2 = a.getString(R.styleable.material_line2)
                line2Text = description2!!
            }

            if (a.hasValue(R.styleable.material_line3)) {
                val line4 = a.getString(R.styleable.material_line3)
                line3Text = line4!!
            }

            if (a.hasValue(R.styleable.material_accessoryVisible)) {
                showAccessory = a.getBoolean(R.styleable.material_accessoryVisible, false)
            }

            if (a.hasValue(R.styleable.material_accessoryDrawable)) {
                // The resource id is turned into a drawable with AppCompatResources against this
                // view's context.
                val aId = a.getResourceId(R.styleable.material_accessoryDrawable, -1)
                accessoryDrawawble = AppCompatResources.getDrawable(context, aId)!!
            }

            if (a.hasValue(R.styleable.material_highlightBarColor)) {
                // 0x1DEADFAD marks "no color given"
                val highlightBarColor = a.getColor(R.styleable.material_highlightBarColor, 0x1DEADFAD)
                if (highlightBarColor != 0x1DEADFAD) {
                    // Written to the bar directly, so the highlightBarColor field keeps its 0.
                    binding.highlightBar.visibility = VISIBLE
                    binding.highlightBar.setBackgroundColor(highlightBarColor)
                }
            }
        } finally {
            a.recycle()
        }
    }

    private fun getDisclosureIndicator(): ImageView {
        return this.binding.disclosureIndicator
    }

    fun setAccessory(drawableID: Int) {
        // Goes through accessoryDrawawble, which replaces the icon's image.
        accessoryDrawawble = context.resources.getDrawable(drawableID)
    }

    fun setAccessoryColor(colorID: Int) {
        // Negative ids are ignored; otherwise the colour resource is resolved and tints the icon.
        if (colorID >= 0) {
            getDisclosureIndicator().setColorFilter(ContextCompat.getColor(context, colorID))
        }
    }

    fun setAccessoryColor(colorString: String) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for text it cannot parse, which this method does not catch.
        getDisclosureIndicator().setColorFilter(Color.parseColor(colorString))
    }

}
