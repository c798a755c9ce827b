/*
 * Builds a list row with a name, a number, two optional detail lines, a tinted circle, an
 * accessory icon and an optional checkbox. Each property writes straight through to a view in the
 * inflated layout, and the init block applies matching XML attributes the same way. Properties
 * with initializers (hasWarning, suffixColor, selectable, onChecked) set their backing fields
 * directly without running their setters. As a result, nothing touches the binding before init
 * inflates the layout at the end of the class body.
 */
package com.tortanix.android.view.newMaterial

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.tortanix.android.R
import app.databinding.AccountItemBinding2
import app.helpers.isNotNullOrEmpty

class SuffixItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Bound lazily on first access, which comes after the inflate call in init.
     */
    private val binding by lazy { AccountItemBinding2.bind(this) }

    var suffixDescription: CharSequence
        get() = binding.suffixName.text
        set(value) {
            binding.suffixName.text = value
        }

    var suffixNumber: CharSequence
        get() = binding.suffixNumber.text
        set(value) {
            binding.suffixNumber.text = value
        }

    /**
     * The getter returns "" rather than null for an empty line, because it converts the text with
     * toString.
     */
    var detail1: String?
        get() = binding.suffixDetail1.text.toString()
        set(value) {
            // Visibility follows isNotNullOrEmpty on the same value that then becomes the text.
            binding.suffixDetail1.isVisible = isNotNullOrEmpty(value)
            binding.suffixDetail1.text = value
        }

    var detail2: String?
        get() = binding.suffixDetail2.text.toString()
        set(value) {
            binding.suffixDetail2.isVisible = isNotNullOrEmpty(value)
            binding.suffixDetail2.text = value
        }

    /**
     * Recolours only detail2: the warning colour when true and the secondary text colour
     * otherwise, each resolved against the current theme.
     */
    var hasWarning: Boolean = false
        set(value) {
            val color = when {
                value -> R.color.text_warning
                else -> R.color.text_secondary
            }
            binding.suffixDetail2.setTextColor(
                resources.getColor(
                    color, context.theme
                )
            )
            field = value
        }

    var suffixColor: Int = 0
        set(value) {
            // ImageView.setColorFilter(Int) tints the circle image with the given colour; the
            // setter does not run for the initial 0.
            binding.suffixCircle.setColorFilter(value)
            field = value
        }

    var showAccessory: Boolean
        get() = binding.accessoryIcon.isVisible
        set(value) {
            binding.accessoryIcon.isVisible = value
        }

    var accessoryDrawawble: Drawable
        get() = binding.accessoryIcon.drawable
        set(value) {
            binding.accessoryIcon.setImageDrawable(value)
        }

    var selectable = false
        set(value) {
            // Returns early when the value is unchanged, so the background is resolved only on a
            // real change.
            if (field == value)
                return
            field = value
            if (value) {
                // Resolves the theme's selectableItemBackground attribute to a resource id for
                // touch feedback; setting false later hides the checkbox but leaves this
                // background in place.
                val outValue = TypedValue()
                binding.root.context.theme.resolveAttribute(
                    android.R.attr.selectableItemBackground,
                    outValue, true
                )
                binding.root.setBackgroundResource(outValue.resourceId)
            }
            binding.checkbox.isVisible = value
        }

    var checked: Boolean
        get() = binding.checkbox.isChecked
        set(value) {
            binding.checkbox.isChecked = value
        }

    /**
     * Stores the callback and registers it as the checkbox's click listener, while null clears
     * that listener; it fires on user clicks, not when checked is set in code.
     */
    var onChecked: ((View) -> Unit)? = null
        set(value) {
            binding.checkbox.setOnClickListener(
                value?.let {
                    OnClickListener { v ->
                        it(v)
                    }
                })
            field = value
        }
    init {
        // Inflates into this view first, because every binding access below needs these children
        // to exist.
        inflate(context, R.layout.view_suffix_item, this)
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.material, 0, 0
        )
        try {
            if (a.hasValue(R.styleable.material_suffixDescription)) {
                val suffixDescription = a.getString(R.styleable.material_suffixDescription)!!
                binding.suffixName.text = suffixDescription
            }

            if (a.hasValue(R.styleable.material_suffixNumber)) {
                val suffixNumber = a.getString(R.styleable.material_suffixNumber)!!
                binding.suffixNumber.text = suffixNumber
            }

            if (a.hasValue(R.styleable.material_line1)) {
                val suffixDetail1 = a.getString(R.styleable.material_line1)!!
                binding.suffixDetail1.text = suffixDetail1
            }

            if (a.hasValue(R.styleable.material_line2)) {
                val suffixDetail2 = a.getString(R.styleable.material_line2)!!
                binding.suffixDetail2.text = suffixDetail2
            }

            // The colour is applied straight to the circle, bypassing the suffixColor setter and
            // its field.
            if (a.hasValue(R.styleable.material_suffixColor)) {
                // 0x1DEADFAD marks "no color given"
                val suffixColor = a.getColor(R.styleable.material_suffixColor, 0x1DEADFAD)
                if (suffixColor != 0x1DEADFAD) {
                    binding.suffixCircle.setColorFilter(suffixColor)
                }
            }

            if (a.hasValue(R.styleable.material_accessoryVisible)) {
                // Goes through the showAccessory setter, which only toggles the icon's visibility.
                showAccessory = a.getBoolean(R.styleable.material_accessoryVisible, false)
            }
        } finally {
            // Recycling in finally releases the TypedArray even if one of the getString !! calls
            // fails.
            a.recycle()
        }
    }

}
