/*
 * Shows one or two text lines beside an optional accessory image, with a colored highlight bar.
 * The constructor inflates the layout and applies the XML attributes through the public setters,
 * except for the highlight bar, which init colors directly. The text, accessory visibility and
 * drawable properties read straight from the bound views. accessoryTint, accessoryListener and
 * highlightBarColor also keep the last value set in a backing field, so they read 0 or null until
 * code sets them.
 */
package com.tortanix.android.view.newMaterial

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.content.res.AppCompatResources
import app.databinding.TwoItemLineBinding
import app.di.Layout
import app.di.Styleable

class TwoLineItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleRes) {

    /**
     * Must stay above init, because the lazy delegate has to exist before init's first setter call
     * binds to the inflated children.
     */
    private val binding by lazy { TwoItemLineBinding.bind(this) }

    init {
        inflate(context, Layout.view_two_line_item, this)

        context.theme.obtainStyledAttributes(attrs, Styleable.material, 0, 0).apply {
            try {
                if (hasValue(Styleable.material_line1)) {
                    line1Text = getString(Styleable.material_line1)!!
                }

                if (hasValue(Styleable.material_line2)) {
                    line2Text = getString(Styleable.material_line2)!!
                }

                if (hasValue(Styleable.material_accessoryVisible)) {
                    showAccessory = getBoolean(Styleable.material_accessoryVisible,false)
                }

                if (hasValue(Styleable.material_accessoryDrawable)) {
                    val drawable = getResourceId(Styleable.material_accessoryDrawable, -1).let {
                        AppCompatResources.getDrawable(context, it)
                    }
                    accessoryDrawawble = drawable!!
                }

                // The bar is shown only when the attribute resolves to a color other than the
                // marker; otherwise it keeps the layout's visibility. highlightBarColor is not
                // updated here, so it still reads 0 after XML colors the bar.
                if (hasValue(Styleable.material_highlightBarColor)) {
                    // 501931949 marks a color attribute that could not be resolved
                    val color = getColor(
                        Styleable.material_highlightBarColor, 501931949
                    )
                    if (color != 501931949) {
                        binding.highlightBar.visibility = View.VISIBLE
                        binding.highlightBar.setBackgroundColor(color)
                    }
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
            // Blank text hides the line completely: empty or all-whitespace text such as "  "
            // gives GONE, and any other text gives VISIBLE.
            binding.line2.visibility = if (!value.isBlank()) View.VISIBLE else View.GONE
            binding.line2.text = value
        }

    var showAccessory: Boolean
        get() = binding.disclosureIndicator.visibility == View.VISIBLE
        set(value) {
            binding.disclosureIndicator.visibility = if (value) View.VISIBLE else View.GONE
        }

    var accessoryDrawawble: Drawable
        get() = binding.disclosureIndicator.drawable
        set(value) {
            binding.disclosureIndicator.setImageDrawable(value)
        }

    /**
     * The getter returns the last value stored here, not anything read back from the indicator.
     */
    var accessoryTint: Int = 0
        set(@ColorInt value) {
            field = value
            binding.disclosureIndicator.setColorFilter(value)
        }

    var accessoryListener: ((View) -> Unit)? = null
        set(value) {
            field = value
            // Wraps the Kotlin lambda in an OnClickListener. Setting null passes null, which
            // removes the indicator's listener.
            binding.disclosureIndicator.setOnClickListener(field?.let {
                View.OnClickListener { view: View -> it(view) }
            })
        }

    var highlightBarColor: Int = 0
        set(@ColorInt value) {
            field = value
            // -1 hides the highlight bar
            if (value == -1) {
                binding.highlightBar.visibility = View.GONE
            } else {
                // Any other value, including the initial 0, is applied as the bar's background and
                // makes the bar visible.
                binding.highlightBar.setBackgroundColor(value)
                binding.highlightBar.visibility = View.VISIBLE
            }
        }

    var maxLines: Int
        get() = binding.line2.maxLines
        set(value) {
            // Applies only to line2. Any value below 1 means no limit, so 0 or -5 store
            // Int.MAX_VALUE and the getter reads that back, while 3 stays 3.
            val max = if (value < 1) Int.MAX_VALUE else value
            binding.line2.maxLines = max
        }

}
