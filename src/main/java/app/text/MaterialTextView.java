/*
 * A text view that sets its line height from a text appearance style, both when it is constructed
 * and when setTextAppearance is called. Construction wraps the context with a material theme
 * overlay, then checks whether the view's own attributes already give a line height. If they do,
 * nothing more is done; if not, the view's text appearance resource is read and its line height
 * applied. Throughout, -1 is the "not found" marker for dimensions and resource IDs.
 */
package app.text;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.R.styleable;

public class MaterialTextView extends AppCompatTextView {
    public MaterialTextView(Context context, AttributeSet attributeSet) {
        // Uses the platform textViewStyle as the default style attribute, so theme styling for
        // text views feeds the attribute lookups below.
        this(context, attributeSet, android.R.attr.textViewStyle);
    }

    // Reads the given attributes in order until one yields a non-negative dimension.
    public static int getFirstAvailableDimension(Context context, TypedArray typedArray, int... attributeIds) {
        // Starting at -1 gives the result for an empty attribute list and makes the loop condition
        // true for the first attribute. For example, with android:lineHeight absent and
        // app:lineHeight at 20 px, the first pass leaves -1 and the second returns 20.
        int d10 = -1;
        for (int i10 = 0; i10 < attributeIds.length && d10 < 0; i10++) {
            d10 = com.google.android.material.resources.MaterialResources.getDimensionPixelSize(context, typedArray, attributeIds[i10], -1);
        }
        return d10;
    }

    public static boolean hasLineHeight(Context context, Resources.Theme theme, AttributeSet attributeSet, int i10, int i11) {
        // Resolves attributes from the view's XML, its default style attribute i10 and default
        // style resource i11; the TypedArray is recycled before returning because the result is
        // already copied out.
        TypedArray obtainStyledAttributes = theme.obtainStyledAttributes(attributeSet, styleable.MaterialTextView, i10, i11);
        int
                globalStr = getFirstAvailableDimension(context, obtainStyledAttributes, styleable.MaterialTextView_android_lineHeight, styleable.MaterialTextView_lineHeight);
        obtainStyledAttributes.recycle();
        return globalStr != -1;
    }

    public static boolean isLineHeightEnabled(Context context) {
        // resolveBoolean falls back to true, so line heights from text appearances are applied
        // unless the theme sets textAppearanceLineHeightEnabled to false.
        return com.google.android.material.resources.MaterialAttributes.resolveBoolean(context, com.google.android.material.R.attr.textAppearanceLineHeightEnabled, true);
    }

    public static int getTextAppearanceResourceId(Resources.Theme theme, AttributeSet attributeSet, int i10, int i11) {
        TypedArray obtainStyledAttributes = theme.obtainStyledAttributes(attributeSet, styleable.MaterialTextView, i10, i11);
        int
                globalStr = obtainStyledAttributes.getResourceId(styleable.MaterialTextView_android_textAppearance, -1);
        obtainStyledAttributes.recycle();
        return globalStr;
    }

    public final void applyLineHeight(Resources.Theme theme, int i10) {
        // Here i10 is a text appearance style resource, read directly rather than through view
        // attributes; a negative result below means neither line-height attribute was set, so the
        // current line height is kept.
        TypedArray obtainStyledAttributes = theme.obtainStyledAttributes(i10, styleable.MaterialTextAppearance);
        int
                globalStr = getFirstAvailableDimension(getContext(), obtainStyledAttributes, styleable.MaterialTextAppearance_android_lineHeight, styleable.MaterialTextAppearance_lineHeight);
        obtainStyledAttributes.recycle();
        if (globalStr >= 0) {
            setLineHeight(globalStr);
        }
    }

    @Override
    public void setTextAppearance(Context context, int i10) {
        // super runs first so the rest of the appearance is applied, then the line height from the
        // same style is set on top.
        super.setTextAppearance(context, i10);
        if (isLineHeightEnabled(context)) {
            applyLineHeight(context.getTheme(), i10);
        }
    }

    public final void initLineHeightAttributes(AttributeSet attributeSet, int i10, int i11) {
        Context context = getContext();
        if (isLineHeightEnabled(context)) {
            Resources.Theme theme = context.getTheme();
            // A line height given on the view itself takes precedence: returning here keeps the
            // text appearance from overwriting it.
            if (hasLineHeight(context, theme, attributeSet, i10, i11)) {
                return;
            }
            int
                    globalStr = getTextAppearanceResourceId(theme, attributeSet, i10, i11);
            if (globalStr != -1) {
                applyLineHeight(theme, globalStr);
            }
        }
    }

    public MaterialTextView(Context context, AttributeSet attributeSet, int i10) {
        // The superclass must receive the wrapped context, and initLineHeightAttributes runs
        // afterward because it uses getContext and setLineHeight on the constructed view; 0 means
        // no default style resource.
        super(com.google.android.material.theme.overlay.MaterialThemeOverlay.wrap(context, attributeSet, i10, 0), attributeSet, i10);
        initLineHeightAttributes(attributeSet, i10, 0);
    }
}
