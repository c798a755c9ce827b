package app.helpers

import com.tortanix.android.config.tortanix.TortanixConfig
import java.util.Locale
import org.koin.core.context.GlobalContext

/** Capitalize first letter */
fun String.capitalize(): String = if (this.isNotEmpty()) this[0].let { if (it.isLowerCase()) it.uppercase(Locale.getDefault()) else "$it" } + this.substring(1) else this

fun isNotNullOrBlank(input: String?): Boolean = !input.isNullOrBlank()

fun isNotNullOrEmpty(input: String?): Boolean = !input.isNullOrEmpty()

/**
 * The default length comes from TortanixConfig in Koin, so Koin must be started before calling
 * without a length.
 */
fun String.maskString(length: Int = GlobalContext.get().get<TortanixConfig>().public.base.maskVisibilityLength): String {
    return "*".repeat((this.length - length).coerceAtLeast(0)) + takeLast(length)
}
