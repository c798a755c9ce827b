/*
 * Shows a titled header with two labelled amount rows, filled first from XML attributes in init
 * and later through the properties. The amount setters format a BigDecimal with formatCurrency,
 * colour it by sign and wrap negatives in parentheses, or hide the whole row when the value is
 * null or the injected config asks to hide totals. The amount getters parse the shown text back
 * into a BigDecimal. The layout must be inflated before the binding is first touched, because
 * binding looks up the inflated child views.
 */
package com.tortanix.android.view.newMaterial

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortanix.android.R
import app.databinding.BalanceSummaryBinding
import app.helpers.formatCurrency
import com.tortanix.android.config.tortanix.TortanixConfig
import java.math.BigDecimal
import org.koin.java.KoinJavaComponent.inject

class SuffixHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Lazy so that bind first runs after the inflate call in init has added the child views it
     * looks up.
     */
    private val binding: BalanceSummaryBinding by lazy {
        BalanceSummaryBinding.bind(this)
    }

    /**
     * Koin resolves the config on first use of config, and only the amount setters read it.
     */
    private val configLazy = inject<TortanixConfig>(TortanixConfig::class.java)
    private val config get() = configLazy.value

    init {
        inflate(context, R.layout.view_suffix_header, this)
        // Copies the inflated summary layout's background onto this view itself.
        background = binding.summaryLayout.background
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.material, 0, 0
        )
        // The TypedArray is recycled in finally, so it is released even when a getString !!
        // throws.
        try {
            if (a.hasValue(R.styleable.material_text)) {
                val imageDrawable = a.getString(R.styleable.material_text)!!
                binding.headerTitle.text = imageDrawable
            }

            if (a.hasValue(R.styleable.material_line1)) {
                val description1 = a.getString(R.styleable.material_line1)!!
                binding.totalBalanceLabel.text = description1
            }

            if (a.hasValue(R.styleable.material_line2)) {
                val description2 = a.getString(R.styleable.material_line2)!!
                binding.totalAvailableLabel.text = description2
            }

            if (a.hasValue(R.styleable.material_line1)) {
                val totalBalance = a.getString(R.styleable.material_line1)!!
                binding.totalBalanceText.text = totalBalance
            }

            if (a.hasValue(R.styleable.material_line2)) {
                val totalAvailable = a.getString(R.styleable.material_line2)!!
                binding.totalAvailableText.text = totalAvailable
            }

        } finally {
            a.recycle()
        }

    }

    var title: CharSequence
        get() = binding.headerTitle.text
        set(value) {
            binding.headerTitle.text = value
        }

    var balanceLabelText: CharSequence
        get() = binding.totalBalanceLabel.text
        set(value) {
            binding.totalBalanceLabel.text = value
        }

    var availableLabelText: CharSequence
        get() = binding.totalAvailableLabel.text
        set(value) {
            binding.totalAvailableLabel.text = value
        }

    var totalBalance: BigDecimal?
        get() {
            // Keeps the text before the first "$", or all of it when there is none, and returns
            // null when that is not a plain number; for example, "250.75" gives 250.75.
            val valueText = binding.totalBalanceText.text.toString().substringBefore("$")
            return valueText.toBigDecimalOrNull()
        }
        set(value) {
            // A null value and the hideSummaryTotals flag both take the else branch, which hides
            // the label and the amount together.
            if (value != null && !config.public.features.summary.hideSummaryTotals) {
                var text = formatCurrency(value)
                // Negatives are shown in negativeColor and wrapped in parentheses, e.g. -5 becomes
                // "(" + formatted + ")". Non-negative values are shown in positiveColor.
                if (value < BigDecimal.ZERO) {
                    binding.totalBalanceText.setTextColor(negativeColor)
                    text = "($text)"
                } else {
                    binding.totalBalanceText.setTextColor(positiveColor)
                }
                binding.totalBalanceText.text = text
            } else {
                // Hides the label along with its amount; nothing in this class sets either back to
                // VISIBLE.
                binding.totalBalanceLabel.visibility = View.GONE
                binding.totalBalanceText.visibility = View.GONE
            }
        }

    var totalAvailable: BigDecimal?
        get() {
            val valueText = binding.totalAvailableText.text.toString().substringBefore("$")
            return valueText.toBigDecimalOrNull()
        }
        set(value) {
            // Follows the same rules as totalBalance for the available row: null or hidden totals
            // hide it, and negatives take negativeColor and gain parentheses.
            if (value != null && !config.public.features.summary.hideSummaryTotals) {
                var text = formatCurrency(value)
                if (value < BigDecimal.ZERO) {
                    binding.totalAvailableText.setTextColor(negativeColor)
                    text = "($text)"
                } else {
                    binding.totalAvailableText.setTextColor(positiveColor)
                }
                binding.totalAvailableText.text = text
            } else {
                binding.totalAvailableLabel.visibility = View.GONE
                binding.totalAvailableText.visibility = View.GONE
            }
        }

    /**
     * These colours initialize after the init block runs, but only the amount setters read them.
     */
    private var negativeColor = Color.parseColor("#FF3333")
    private var positiveColor = Color.parseColor("#006600")
}
