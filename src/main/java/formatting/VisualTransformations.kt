package formatting

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

object VisualTransformations {
    /**
     * Shows up to ten typed digits as a US phone number, "(123) 456-7890"; partial input is
     * formatted as far as it goes, e.g. "12345" shows "(123) 45".
     */
    val phoneNumber: VisualTransformation = VisualTransformation { text ->
        val digits = text.text
        val out = StringBuilder()
        // originalToTransformed[i] is where original character i lands in the shown text.
        val originalToTransformed = IntArray(digits.length + 1)
        digits.forEachIndexed { index, ch ->
            when (index) {
                0 -> out.append('(')
                3 -> out.append(") ")
                6 -> out.append('-')
            }
            originalToTransformed[index] = out.length
            out.append(ch)
        }
        originalToTransformed[digits.length] = out.length
        val shown = out.toString()
        TransformedText(
            AnnotatedString(shown),
            object : OffsetMapping {
                override fun originalToTransformed(offset: Int): Int =
                    originalToTransformed[offset.coerceIn(0, digits.length)]

                override fun transformedToOriginal(offset: Int): Int {
                    // The last original position whose shown position is not past the offset.
                    var original = 0
                    for (i in 0..digits.length) {
                        if (originalToTransformed[i] <= offset) original = i
                    }
                    return original
                }
            }
        )
    }
}
