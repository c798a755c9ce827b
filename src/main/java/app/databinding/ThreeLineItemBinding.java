/*
 * Binds a three-line list row whose root is a LinearLayoutCompat, holding two icons, three text
 * lines and a container layout. bind resolves six child IDs in order and throws a
 * NullPointerException with the name of the first missing one. Otherwise it stores the results in
 * final fields through the constructor, reusing the root for rootContainer.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.di.ResourceIds;

public final class ThreeLineItemBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView disclosureIndicator;
    public final ImageView icon;
    public final TextView line1;
    public final TextView line2;
    public final TextView line3;
    public final LinearLayoutCompat rootView;
    /**
     * rootContainer is not looked up: bind passes the root itself, so rootContainer and rootView
     * refer to the same view.
     */
    public final LinearLayoutCompat rootContainer;
    public final LinearLayout threeItemLineContainer;

    /**
     * The two ImageViews and three TextViews are assigned by position, so the argument order
     * disclosureIndicator, icon, line1, line2, line3 must be kept. The root is passed twice, as
     * the first and seventh arguments.
     */
    public ThreeLineItemBinding(LinearLayoutCompat linearLayoutCompat, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2, TextView textView3, LinearLayoutCompat linearLayoutCompat2, LinearLayout linearLayout) {
        this.rootView = linearLayoutCompat;
        this.disclosureIndicator = imageView;
        this.icon = imageView2;
        this.line1 = textView;
        this.line2 = textView2;
        this.line3 = textView3;
        this.rootContainer = linearLayoutCompat2;
        this.threeItemLineContainer = linearLayout;
    }

    public static ThreeLineItemBinding bind(View view) {
        int i10 = ResourceIds.disclosureIndicator;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
        if (imageView != null) {
            i10 = ResourceIds.icon;
            ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
            if (imageView2 != null) {
                i10 = ResourceIds.line1;
                TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
                if (textView != null) {
                    i10 = ResourceIds.line2;
                    TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
                    if (textView2 != null) {
                        i10 = ResourceIds.line3;
                        TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
                        if (textView3 != null) {
                            // The root is cast here, before the threeItemLineContainer lookup, so
                            // a root that isn't a LinearLayoutCompat fails with ClassCastException
                            // even when that container is also absent.
                            LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) view;
                            i10 = ResourceIds.threeItemLineContainer;
                            LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
                            if (linearLayout != null) {
                                return new ThreeLineItemBinding(linearLayoutCompat, imageView, imageView2, textView, textView2, textView3, linearLayoutCompat, linearLayout);
                            }
                        }
                    }
                }
            }
        }
        // i10 still holds the ID whose lookup failed; for example, it names line2 if both icons
        // and line1 were found but line2 was not.
        String resourceName = view.getResources().getResourceName(i10);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }
}
