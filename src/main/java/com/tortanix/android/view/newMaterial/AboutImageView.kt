/*
 * A container showing one image resource, with a background that depends on the theme style: white
 * for LIGHT, and the branding config's login background for any other style. init inflates the
 * layout before the lazy binding is first used, then copies the container's background onto this
 * view.
 */
package com.tortanix.android.view.newMaterial

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import com.tortanix.android.R
import app.databinding.ImageContainerBinding
import com.tortanix.android.config.app.BrandingConfig
import com.tortanix.android.config.app.ThemeStyle
import org.koin.java.KoinJavaComponent.inject

class AboutImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayoutCompat(context, attrs, defStyleAttr) {
    /**
     * Resolved from Koin on first read, which happens only in the non-LIGHT branch.
     */
    private val brandingConfig: BrandingConfig by inject(BrandingConfig::class.java)
    /**
     * Bound on first access, which has to come after inflate in init.
     */
    val binding by lazy { bindView(this) }
    /**
     * The initializer bypasses the setter, so no image is shown until resId is assigned.
     */
    var resId: Int = -1
        set(value) {
            field = value
            binding.imageView.setImageResource(value)
        }
    /**
     * The LIGHT initializer also bypasses the setter, so no background color is applied until
     * style is assigned.
     */
    var style: ThemeStyle = ThemeStyle.LIGHT
        set(value) {
            field = value
            if(value == ThemeStyle.LIGHT) {
                binding.imageView.setBackgroundColor(Color.WHITE)
            } else {
                binding.imageView.setBackgroundColor(brandingConfig.getLoginBackground())
            }
        }

    init {
        inflate(context, R.layout.view_about_image, this)
        background = binding.containerView.background
    }

    companion object {
        private fun bindView(v: AboutImageView) = ImageContainerBinding.bind(v)
    }
}
