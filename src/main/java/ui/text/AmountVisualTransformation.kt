package ui.text

import androidx.compose.ui.text.input.VisualTransformation
import app.form.components.NumberFormatHelper

// Formats the typed amount with grouping and the given number of decimals.
fun amountVisualTransformation(decimals: Int, allowNegative: Boolean = false): VisualTransformation =
    NumberFormatHelper.createFormatter(decimals, allowNegative)
