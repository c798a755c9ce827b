/*
 * Formats money and percent values as text; the String and BigDecimal overloads convert to Double
 * and delegate, and null or unparsable input yields an empty string.
 */
package app.helpers

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat

fun formatCurrency(
    amount: Double?,
    withDollarSign: Boolean,
): String {
    if (amount == null) return ""
    val formatter = NumberFormat.getCurrencyInstance() as DecimalFormat

    when (withDollarSign) {
        // For example, 1234.5 gives $1,234.50, and -3 gives -$3.00.
        true -> formatter.applyPattern("$#,##0.00;-$#")
        false -> formatter.applyPattern("#,##0.00;-#")
    }

    return try {
        formatter.format(amount)
    } catch (ex: Exception) {
        ""
    }
}

fun formatCurrency(
    amount: String?,
    withDollarSign: Boolean = true,
): String = formatCurrency(amount?.toDoubleOrNull(), withDollarSign)

fun formatCurrency(
    amount: BigDecimal?,
    withDollarSign: Boolean = true,
): String = formatCurrency(amount?.toDouble(), withDollarSign)

fun formatPercent(value: BigDecimal?): String {
    if (value == null) return ""

    return try {
        // The quoted percent sign is literal, so 12.3456 becomes 12.346% with no scaling by 100.
        DecimalFormat("0.00#'%'").format(value)
    } catch (ex: Exception) {
        ""
    }
}
