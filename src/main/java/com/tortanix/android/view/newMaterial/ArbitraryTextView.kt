/*
 * A text container that inflates one layout and exposes its inner text view's text and color as
 * properties. The binding is created lazily on first use, which comes after init has inflated the
 * layout.
 */
package com.tortanix.android.view.newMaterial

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import com.tortanix.android.R
import app.databinding.ArbitraryTextBinding
import app.helpers.setTextColorRes

class ArbitraryTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayoutCompat(context, attrs, defStyleAttr) {
    private val binding by lazy { bindView(this) }
    /**
     * Reading converts the held CharSequence with toString, so any styling spans are lost.
     */
    var text: String
        get() = binding.arbitraryTextView.text.toString()
        set(value) {
            binding.arbitraryTextView.text = value
        }
    var textColor: Int
        get() = binding.arbitraryTextView.currentTextColor
        set(value) {
            binding.arbitraryTextView.setTextColor(value)
        }

    init {
        inflate(context, R.layout.view_arbitrary_text, this)
    }

    /**
     * Takes a color resource id, while textColor takes a resolved color value.
     */
    fun setTextColorByRes(color: Int) = binding.arbitraryTextView.setTextColorRes(color)

    companion object {
        private fun bindView(v: ArbitraryTextView) = ArbitraryTextBinding.bind(v)
    }
}
