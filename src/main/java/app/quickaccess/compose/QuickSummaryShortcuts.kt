/*
 * Builds and removes launcher shortcuts that show a balance, each keyed by a suffix.
 * createSummaryShortcut passes the id quick_access_summary_<suffix> to dynamicShortcut with a
 * block that hands its builder to configureSummaryShortcut. That sets the labels, the icon drawn
 * by createSummaryIcon and a view intent for the summary deep link aimed at MainActivity.
 * removeSummaryShortcuts rebuilds the same prefixed ids, so the prefix must match in both places
 * for removal to find the shortcuts.
 */
package app.quickaccess.compose

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Icon
import android.net.Uri
import androidx.core.content.ContextCompat
import app.di.Drawable2
import app.helpers.formatCurrency
import com.tortanix.android.MainActivity
import com.tortanix.android.config.app.Shortcuts
import java.math.BigDecimal
import androidx.core.content.pm.ShortcutManagerCompat

object QuickSummaryShortcuts {
    fun configureSummaryShortcut(
        balance: BigDecimal,
        context: Context,
        suffix: String,
        suffixColor: String,
        builder: ShortcutInfo.Builder
    ) {
        builder.apply {
            // Both labels carry the same formatted balance, so the amount shows whichever label
            // the launcher picks.
            setShortLabel(formatCurrency(balance))
            setLongLabel(formatCurrency(balance))
            setIcon(
                Icon.createWithBitmap(
                    createSummaryIcon(context, suffix, suffixColor)
                )
            )
            setIntent(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse("exampleapp://quick-access/summary")
                ).setClass(context, MainActivity::class.java)
            )
        }
    }

    // Disables and then removes the summary shortcuts of the given suffixes.
    fun removeSummaryShortcuts(context: Context, vararg shortcutIds: String) {
        // Callers pass bare suffixes, e.g. "ABC" becomes quick_access_summary_ABC, matching the id
        // built in createSummaryShortcut.
        val prefixedIds: List<String> = shortcutIds.map { "quick_access_summary_$it" }
        // Disabling first covers pinned copies, which removeDynamicShortcuts leaves in place; they
        // then show this message instead of launching.
        ShortcutManagerCompat.disableShortcuts(
            context,
            prefixedIds,
            "Quick Summary has been turned off or your token has expired.",
        )
        ShortcutManagerCompat.removeDynamicShortcuts(context, prefixedIds)
    }

    fun createSummaryIcon(
        context: Context,
        suffix: String,
        suffixColor: String
    ): Bitmap {
        val circleDrawable = ContextCompat.getDrawable(context, Drawable2.circle)
        // The not-null assertion throws if the drawable cannot be loaded; SRC_IN keeps the
        // circle's shape but paints it in suffixColor, and parseColor throws on a malformed
        // colour.
        circleDrawable!!.colorFilter =
            PorterDuffColorFilter(
                Color.parseColor(suffixColor),
                PorterDuff.Mode.SRC_IN
            )

        // Fixed 128 by 128 bitmap; the circle is stretched over the whole canvas and the 48-pixel
        // text is centred on it.
        val bitmap = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        circleDrawable.setBounds(0, 0, canvas.width, canvas.height)
        circleDrawable.draw(canvas)

        val paint = Paint().apply {
            textAlign = Paint.Align.CENTER
            textSize = 48f
            color = Color.parseColor("white")
        }

        // The baseline is the centre minus half of descent plus ascent; with ascent -45 and
        // descent 12 it is 64 + 16.5 = 80.5, which centres the glyphs vertically.
        canvas.drawText(
            suffix,
            (canvas.width / 2).toFloat(),
            canvas.height / 2 - (paint.descent() + paint.ascent()) / 2,
            paint
        )

        return bitmap
    }

    fun createSummaryShortcut(
        context: Context,
        suffix: String,
        suffixColor: String,
        suffixDescription: String,
        balance: BigDecimal
    ): ShortcutInfo {
        return with(Shortcuts) { context.dynamicShortcut(
            "quick_access_summary_$suffix",
        ) {
            configureSummaryShortcut(balance, context, suffix, suffixColor, this)
        } }
    }
}
