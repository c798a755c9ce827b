/*
 * Inflates a grid image layout into this RelativeLayout when constructed and pushes Bitmaps into
 * its bound image view.
 */
package com.tortanix.android.view.newMaterial

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import app.databinding.ImageBinding
import app.di.Layout

class GridImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0) : RelativeLayout(context, attrs, defStyleRes) {
    /**
     * Lazy so bind() runs on first use, after init has inflated the children it looks up.
     */
    private val binding: ImageBinding by lazy {
        ImageBinding.bind(this)
    }

    fun setImage(image:Bitmap)
    {
        binding.image.setImageBitmap(image);
    }

    init {
        View.inflate(context, Layout.view_grid_image, this)
    }
}
