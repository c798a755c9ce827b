package util

import java.math.BigDecimal

/**
 * Amount text as typed (digits only) to a number; null when empty or not a number.
 */
fun String.parseAmount(): BigDecimal? = toBigDecimalOrNull()
