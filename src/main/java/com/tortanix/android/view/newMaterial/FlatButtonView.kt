/*
 * A text-only button container that inflates one layout, takes optional text from XML and colors
 * its text through color state lists chosen by style. Clicks on the inner button are forwarded to
 * this view with callOnClick, so a click listener set on the FlatButtonView receives them.
 */
package com.tortanix.android.view.newMaterial

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import com.tortanix.android.R
import app.databinding.FlatButtonBinding
import app.style.ButtonStyle

class FlatButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayoutCompat(context, attrs, defStyleAttr) {
    val binding by lazy { bindView(this) }
    var text: CharSequence
        get() = binding.flatButton.text
        set(value) {
            binding.flatButton.text = value
        }
    /**
     * The NORMAL initializer bypasses the setter, so the text keeps its layout color until style
     * is assigned.
     */
    var style: ButtonStyle = ButtonStyle.NORMAL
        set(value) {
            binding.flatButton.setTextColor(
                when (value) {
                    ButtonStyle.NORMAL -> resources.getColorStateList(R.color.stated_constructive, context.theme)
                    ButtonStyle.DESTRUCTIVE -> resources.getColorStateList(R.color.stated_destructive, context.theme)
                }
            )
            field = value
        }

    init {
        inflate(context, R.layout.view_flat_button, this)

        context.theme.obtainStyledAttributes(attrs, R.styleable.material, 0, 0).apply {
            try {
                if(hasValue(R.styleable.material_text)) {
                    // getString can return null, and the !! then throws during inflation.
                    binding.flatButton.text = getString(R.styleable.material_text)!!
                }
            } finally {
                recycle()
            }
        }

        // callOnClick runs this view's own click listener, if one is set.
        binding.flatButton.setOnClickListener { callOnClick() }
    }

    companion object {
        private fun bindView(v: FlatButtonView) = FlatButtonBinding.bind(v)
    }
}
