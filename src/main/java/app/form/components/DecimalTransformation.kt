package app.form.components

/**
 * Formatted text together with the cursor offset mappings between the original and the formatted text.
 */
data class DecimalTransformation(
    private val original: String? = "",
    val formatted: String? = "",
    val originalToTransformed: List<Int> = listOf(0),
    val transformedToOriginal: List<Int> = listOf(0),
)
