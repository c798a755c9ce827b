/*
 * Binds a layout whose root RelativeLayout holds one required ImageView; bind throws a
 * NullPointerException naming the image ID when that child is absent.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.di.ResourceIds;

public final class ImageBinding implements androidx.viewbinding.ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView image;
    public final RelativeLayout container;

    public ImageBinding(RelativeLayout relativeLayout, ImageView imageView, RelativeLayout relativeLayout2) {
        this.rootView = relativeLayout;
        this.image = imageView;
        this.container = relativeLayout2;
    }

    public static ImageBinding bind(View view) {
        int i10 = ResourceIds.image;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
        if (imageView != null) {
            // The root is cast once and stored as both rootView and container, so those two fields
            // refer to the same RelativeLayout; container is not a separate child lookup.
            RelativeLayout relativeLayout = (RelativeLayout) view;
            return new ImageBinding(relativeLayout, imageView, relativeLayout);
        }
        String resourceName = view.getResources().getResourceName(i10);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
