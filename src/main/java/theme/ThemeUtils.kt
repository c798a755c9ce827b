package theme

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.appcompat.content.res.AppCompatResources

object ThemeUtils {

    /**
     * The theme's selectableItemBackground ripple, a new drawable on each call, for a view's foreground.
     */
    fun selectableItemBackground(context: Context): Drawable? {
        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        return AppCompatResources.getDrawable(context, outValue.resourceId)
    }
}
