/*
 * A clickable container pairing an icon and a label, filled from the text and drawable XML
 * attributes or through its properties. setButtonEnabled changes the enabled state and tints icon
 * and label together, with the primary color when enabled and Material's disabled on-surface color
 * otherwise.
 */
package com.tortanix.android.view.newMaterial

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat
import com.tortanix.android.R
import app.databinding.ImageTextBinding
import com.google.android.material.R as MaterialR

class GiantButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayoutCompat(context, attrs, defStyleAttr) {
    val binding by lazy { bindView(this) }
    var drawable: Drawable
        get() = binding.imageView.drawable
        set(value) {
            binding.imageView.setImageDrawable(value)
        }
    var text: CharSequence
        get() = binding.textView.text
        set(value) {
            binding.textView.text = value
        }

    init {
        // Makes the container itself clickable, so taps on it reach its click listener.
        isClickable = true
        inflate(context, R.layout.view_giant_button, this)

        context.theme.obtainStyledAttributes(attrs, R.styleable.material, 0, 0)
            .apply {
                try {
                    if(hasValue(R.styleable.material_text)) {
                        binding.textView.text = getString(R.styleable.material_text)!!
                    }
                    if(hasValue(R.styleable.material_drawable)) {
                        // The attribute must be a drawable resource reference; loading it through
                        // AppCompatResources also supports vector drawables.
                        val drawableRes = getResourceId(R.styleable.material_drawable, -1)
                        binding.imageView.setImageDrawable(AppCompatResources.getDrawable(context, drawableRes)!!)
                    }
                } finally {
                    recycle()
                }
            }
    }

    fun setButtonEnabled(value: Boolean) {
        // Only this container's enabled state changes; the inner views are updated through their
        // colors alone.
        isEnabled = value
        val color = if(value) {
            resources.getColor(R.color.primary_color, context.theme)
        } else {
            resources.getColor(MaterialR.color.material_on_surface_disabled, context.theme)
        }
        // SRC_IN keeps the icon's shape and alpha but replaces its colors, so a black glyph on a
        // transparent background shows in the primary color when enabled.
        binding.imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        binding.textView.setTextColor(color)
    }

    companion object {
        private fun bindView(v: GiantButtonView) = ImageTextBinding.bind(v)
    }
}
