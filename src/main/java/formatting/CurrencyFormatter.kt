package formatting

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import dates.DateFormats
import java.time.LocalDate

// Amounts go through app.helpers.formatCurrency and dates through Formatters.formatDate.
object CurrencyFormatter {
    // Header of a day's section in the history list.
    fun formatDateHeader(date: LocalDate): String = DateFormats.display.format(date)

    // Map values parsed from JSON may be any Number or a numeric String; anything else gives the default.
    fun getInt(map: Map<String, Any?>, key: String, default: Int): Int =
        when (val value = map[key]) {
            is Number -> value.toInt()
            is String -> value.toIntOrNull() ?: default
            else -> default
        }

    // Decodes image bytes downsampled by sampleSize (2 = half width and height).
    fun decodeBitmap(bytes: ByteArray, sampleSize: Int): Bitmap? =
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, BitmapFactory.Options().apply { inSampleSize = sampleSize })

    fun canMakePhoneCalls(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
}
