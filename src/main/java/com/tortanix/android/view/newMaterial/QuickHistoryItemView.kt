/*
 * A transaction row showing a description, suffix info, a time, a signed colored amount and a
 * highlight bar that -1 hides. The amount setter formats the value with formatCurrency and shows
 * its sign in both color and text: negatives appear in parentheses in negativeColor, and other
 * values get a leading plus in positiveColor. The amount getter parses that displayed text back
 * into a BigDecimal. No XML attributes are read; init only inflates the layout.
 */
package com.tortanix.android.view.newMaterial

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import com.tortanix.android.R
import app.databinding.TransactionItemBinding

import app.helpers.formatCurrency
import java.math.BigDecimal

class QuickHistoryItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleRes) {
    /**
     * Binds to this view, and is first used only after the inflate in init.
     */
    val binding by lazy { TransactionItemBinding.bind(this) }

    private var negativeColor = Color.parseColor("#FF3333")
    private var positiveColor = Color.parseColor("#006600")

    var description: CharSequence
        get()  = binding.description.text
        set(value) {
            binding.description.text = value
        }

    var suffixInfo: CharSequence
        get()  = binding.suffixInfo.text
        set(value) {
            binding.suffixInfo.text = value
        }

    var amount: BigDecimal
        get()  = "${binding.amount.text}".let { text -> text.substringAfter("$").removeSuffix(")").toBigDecimal().let { if (text.startsWith("(")) it.negate() else it } }
        set(value) {
            val stringified = formatCurrency(value)

            val amountText : String
            // Zero is not below zero, so it is shown as "+" followed by the formatted value, in
            // positiveColor.
            if (value < BigDecimal.ZERO) {
                binding.amount.setTextColor(negativeColor)
                amountText = "($stringified)"
            } else {
                binding.amount.setTextColor(positiveColor)
                amountText = "+$stringified"
            }
            binding.amount.setText(amountText)
        }

    var transactionTime: CharSequence
        get()  = binding.transactionTime.text
        set(value) {
            binding.transactionTime.text = value
        }

    var highlightBarColor: Int = 0
        set(value) {
            field = value
            // -1 hides the bar. Any other int is applied as an ARGB color and makes the bar
            // visible.
            if (value == -1) {
                binding.highlightBar.visibility = GONE
            } else {
                binding.highlightBar.setBackgroundColor(value)
                binding.highlightBar.visibility = VISIBLE
            }
        }

    init {
        inflate(context, R.layout.view_quick_history_item, this)
    }
}
