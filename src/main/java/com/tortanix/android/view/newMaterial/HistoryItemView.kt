/*
 * Shows one history row whose title, subtitle, amount, balance and icons live in the children of
 * an inflated layout reached through a lazy binding. Amount and balance exist only as formatted
 * text: setters write a currency string with sign markers, and getters parse that text back into a
 * BigDecimal. The amount colour comes from two private fields that swapColor exchanges.
 */
package com.tortanix.android.view.newMaterial

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import app.databinding.AccountItemBinding
import app.di.Layout
import app.di.Styleable

import java.math.BigDecimal
import app.helpers.formatCurrency

class HistoryItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0) : LinearLayoutCompat(context, attrs, defStyleRes) {
    /**
     * Lazy so bind() looks up children only after init has inflated the layout into this view.
     */
    private val binding: AccountItemBinding by lazy {
        AccountItemBinding.bind(this)
    }

    var titleText: CharSequence
        get() = binding.title.text
        set(value) {
            binding.title.text = value
        }

    var subtitleText: CharSequence
        get() = binding.subtitle.text
        set(value) {
            binding.subtitle.text = value
        }

    var showAccessory
        get() = binding.accessoryIcon.visibility == View.VISIBLE
        set(value) {
            binding.accessoryIcon.visibility = if (value) View.VISIBLE else View.GONE
        }

    var showCheckIcon
        get() = binding.checkIcon.visibility == View.VISIBLE
        set(value) {
            binding.checkIcon.visibility = if (value) View.VISIBLE else View.GONE
        }

    var amountText: BigDecimal
        get(){
            // Throws NumberFormatException when the text left after substringAfter is not a valid BigDecimal
            // literal.
            var inputStr = binding.amount.text.toString();
            // A leading parenthesis is the negative marker written by the setter. Example:
            // "($12.50)" keeps "12.50" after the strip, parses to 12.50 and is returned as -12.50;
            // text with no "$" is kept whole by substringAfter.
            val isNegative = inputStr.startsWith("(");
            inputStr = inputStr.substringAfter("$").removeSuffix(")");
            val parsed = BigDecimal(inputStr);
            // abs().negate() makes the result negative even if the stripped text already carried a
            // minus sign.
            return if (isNegative) parsed.abs().negate() else parsed;
        }
        set(value) {
            var amount = formatCurrency(value)
            // Zero is not below zero, so it takes the "+" prefix and the positive colour.
            if(value < BigDecimal.ZERO) {
                // Colours are read from the fields at this moment; a later swapColor change does
                // not recolour text already set, so set swapColor first.
                binding.amount.setTextColor(negativeColor);
                amount = "(" + amount + ")";
            }
            else {
                binding.amount.setTextColor(positiveColor);
                amount = "+" + amount;
            }

            binding.amount.text = amount
        }

    var balance: BigDecimal
        get(){
            var inputStr = binding.balance.text.toString();
            val isNegative = inputStr.startsWith("(");
            inputStr = inputStr.substringAfter("$").removeSuffix(")");
            val parsed = BigDecimal(inputStr);
            return if (isNegative) parsed.abs().negate() else parsed;
        }
        set(value) {
            // Unlike amountText, the balance gets no colour and no "+" prefix; only negative
            // values are wrapped in parentheses, which the getter reads back as the sign.
            var amount = formatCurrency(value)
            if(value < BigDecimal.ZERO) {
                amount = "(" + amount + ")";
            }
            binding.balance.text = amount
        }


    var balanceText
        get() = binding.balance.text.toString()
        set(value) {
            binding.balance.text = value
        }
    private var negativeColor = Color.parseColor("#FF3333")
    private var positiveColor = Color.parseColor("#006600")

    /**
     * Both branches assign both colours, so setting the same value twice leaves the pair unchanged
     * rather than toggling it.
     */
    var swapColor = false
        set(value) {
            if (value) {
                negativeColor = Color.parseColor("#006600")
                positiveColor = Color.parseColor("#FF3333")
            } else {
                negativeColor = Color.parseColor("#FF3333")
                positiveColor = Color.parseColor("#006600")
            }
            field = value
        }

    init {
        View.inflate(context, Layout.view_history_item, this)
        val attributes = this.context.theme.obtainStyledAttributes(attrs, Styleable.material, 0, 0)

        try {
            if (attributes.hasValue(Styleable.material_line1)) {
                val inputValue = attributes.getString(Styleable.material_line1)
                binding.title.text = inputValue!!
            }
            if (attributes.hasValue(Styleable.material_line2)) {
                val inputValue = attributes.getString(Styleable.material_line2)
                binding.subtitle.text = inputValue!!
            }
            if (attributes.hasValue(Styleable.material_line1)) {
                val inputValue = attributes.getString(Styleable.material_line1)
                binding.amount.text = inputValue!!
            }
            if (attributes.hasValue(Styleable.material_line2)) {
                val inputValue = attributes.getString(Styleable.material_line2)
                binding.balance.text = inputValue!!
            }
        } finally {
            // In finally so the TypedArray is recycled even when a !! above throws.
            attributes.recycle()
        }
    }
}
