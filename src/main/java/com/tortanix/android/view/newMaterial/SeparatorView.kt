/*
 * A separator row that inflates its layout and copies the inflated container's background onto
 * itself. It has no properties and reads no XML attributes.
 */
package com.tortanix.android.view.newMaterial

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import com.tortanix.android.R
import app.databinding.RootOnlyBinding

class SeparatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleRes) {
    /**
     * Public, so callers can reach the container. It binds after the inflate in init has added it.
     */
    val binding: RootOnlyBinding by lazy { RootOnlyBinding.bind(this) }

    init {
        inflate(context, R.layout.view_separator, this)
        background = binding.container.background
    }
}
