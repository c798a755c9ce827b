/*
 * Turns raw numeric field text into grouped, decimal-formatted display text and builds cursor
 * offset tables between the two texts. createFormatter wraps formatNumber as a
 * VisualTransformation. formatNumber picks a DecimalFormat pattern, and buildFormatResult formats
 * the value and fills both offset lists. PatternIndexMap answers the field's cursor queries from
 * those lists, while the stored input stays as typed.
 */
package app.form.components

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

object NumberFormatHelper {
    fun createFormatter(decimalCount: Int = -1, allowNegative: Boolean = false): VisualTransformation =
        VisualTransformation { input: AnnotatedString ->
            formatNumber(decimalCount, allowNegative, input)
        }

    fun formatNumber(
        decimalCount: Int,
        allowNegative: Boolean,
        input: AnnotatedString
    ): TransformedText {
        // A positive decimalCount gives that many fixed decimals with a leading zero (2 gives
        // #,##0.00), zero gives whole numbers, and a negative count allows up to two optional
        // decimals.
        val formatter = when {
            decimalCount == 0 -> "#,###"
            decimalCount > 0 -> "#,##0." + "0".repeat(decimalCount)
            else -> "#,###.##"
        }

        val transformation = buildFormatResult(allowNegative, DecimalFormat(formatter), decimalCount, input.text)

        return TransformedText(
            AnnotatedString(transformation.formatted.orEmpty()),
            PatternIndexMap(transformation)
        )
    }

    fun buildFormatResult(
        allowNegative: Boolean,
        currentFormatter: DecimalFormat,
        keepDecimalCount: Int,
        currentInput: String
    ): DecimalTransformation {

        // Blank input with negatives disallowed skips formatting and returns the default result.
        if (allowNegative.not() && currentInput.isBlank()) {
            return DecimalTransformation()
        }

        // Digit placeholders of the positive pattern that the input does not fill yet
        val pattern = currentFormatter.toPattern()
        val characterReplaceIndex = pattern
            .split(';')
            .first()
            .substringAfter('#')
            .count { it.isDigit() }.minus(currentInput.length).coerceAtLeast(0)

        // With a non-negative decimalCount, typed digits count as the smallest unit, so input 1234
        // with 2 decimals becomes 12.34 and input 5 becomes 0.05; unparseable input counts as
        // zero.
        val bd = (currentInput.toBigDecimalOrNull() ?: BigDecimal.ZERO).let {
            if (keepDecimalCount >= 0) {
                it.movePointLeft(keepDecimalCount).setScale(
                    keepDecimalCount,
                    RoundingMode.HALF_UP
                )
            } else it
        }

        // A formatting exception yields empty text, which leaves each offset list holding a single
        // 0.
        val formattedNumber = try {
            currentFormatter.format(bd)
        } catch (e: Exception) {
            ""
        }

        val decimalAnchorIndex = formattedNumber
            .indexOfLast { it == currentFormatter.decimalFormatSymbols.decimalSeparator }

        var symbolCount = 0
        val originalToTransformed = ArrayList<Int>()
        val transformedToOriginal = ArrayList<Int>()

        // Trace with decimalCount 2, input 5 and a dot separator: the pattern has three
        // placeholders, so characterReplaceIndex is 2, the output is 0.05 and the anchor is 1. The
        // lists become [3,4,4] and [0,0,0,0], and the end entries then make them [3,4,4,4] and
        // [0,0,0,0,1].
        for (index in formattedNumber.indices) {
            val char = formattedNumber[index]

            if (isFormatChar(char, currentFormatter).not()) {
                // Digits before the last decimal separator shift one place further than the digits
                // after it.
                val offset = if (characterReplaceIndex > 0 && index < decimalAnchorIndex) {
                    characterReplaceIndex.plus(1)
                } else characterReplaceIndex

                originalToTransformed.add((index + offset).coerceAtMost(formattedNumber.length))
            } else {
                symbolCount++
            }

            // Every output character gets an entry here, while originalToTransformed gets entries
            // only for non-symbol characters.
            transformedToOriginal.add((index - characterReplaceIndex - symbolCount).coerceAtLeast(0))
        }

        val lastTransformedOffset = originalToTransformed.lastOrNull()
        val lastOriginalOffset = transformedToOriginal.lastOrNull()

        // One extra entry maps the cursor position after the last character
        originalToTransformed.add(lastTransformedOffset?.plus(1)?.coerceAtMost(formattedNumber.length) ?: 0)
        transformedToOriginal.add(
            lastOriginalOffset?.plus(1)?.coerceAtMost(currentInput.length) ?: 0
        )

        return DecimalTransformation(
            currentInput,
            formattedNumber,
            originalToTransformed,
            transformedToOriginal
        )
    }

    /**
     * Uses the formatter's own symbols, and checks only the first character of the currency
     * symbol.
     */
    fun isFormatChar(char: Char, format: DecimalFormat): Boolean =
        char == format.decimalFormatSymbols.groupingSeparator
                || char == format.decimalFormatSymbols.decimalSeparator
                || char == format.decimalFormatSymbols.percent
                || char == format.decimalFormatSymbols.minusSign
                || char == format.decimalFormatSymbols.currencySymbol[0]

    /**
     * Looks up the precomputed lists directly, with no bounds adjustment.
     */
    private class PatternIndexMap(
        private val result: DecimalTransformation
    ) : OffsetMapping {
        override fun transformedToOriginal(offset: Int): Int {
            return result.transformedToOriginal[offset]
        }

        override fun originalToTransformed(offset: Int): Int {
            return result.originalToTransformed[offset]
        }
    }
}
