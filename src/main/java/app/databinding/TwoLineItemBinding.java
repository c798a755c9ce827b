/*
 * Binds a two-line list row with a LinearLayoutCompat root, holding a disclosure indicator image,
 * a second image, two text lines and their container. bind resolves five child IDs in order and
 * throws a NullPointerException naming the first one absent. Otherwise it casts the root and fills
 * the final fields through the constructor, and getRoot returns that root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.di.ResourceIds;

public final class TwoLineItemBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView disclosureIndicator;
    public final ImageView imageView;
    public final TextView line1;
    public final TextView line2;
    public final LinearLayoutCompat rootView;
    public final LinearLayout twoItemLineContainer;

    /**
     * Both ImageViews and both TextViews are assigned by position, so swapping same-typed
     * arguments compiles but puts views in the wrong fields. bind passes disclosureIndicator
     * before imageView and line1 before line2.
     */
    public TwoLineItemBinding(LinearLayoutCompat linearLayoutCompat, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2, LinearLayout linearLayout) {
        this.rootView = linearLayoutCompat;
        this.disclosureIndicator = imageView;
        this.imageView = imageView2;
        this.line1 = textView;
        this.line2 = textView2;
        this.twoItemLineContainer = linearLayout;
    }

    public static TwoLineItemBinding bind(View view) {
        // i10 is reassigned before every lookup so the error path can name the one that failed.
        // For example, an absent line1 is the one reported even if line2 and twoItemLineContainer
        // are also absent.
        int i10 = ResourceIds.disclosureIndicator;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
        if (imageView != null) {
            i10 = ResourceIds.imageView;
            ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
            if (imageView2 != null) {
                i10 = ResourceIds.line1;
                TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
                if (textView != null) {
                    i10 = ResourceIds.line2;
                    TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
                    if (textView2 != null) {
                        i10 = ResourceIds.twoItemLineContainer;
                        LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
                        if (linearLayout != null) {
                            return new TwoLineItemBinding((LinearLayoutCompat) view, imageView, imageView2, textView, textView2, linearLayout);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i10);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }
}
