/*
 * Wraps a layout whose root is a scroll view with one required image child; the holder comes
 * either from inflating the layout or from binding an existing tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.Layout;
import app.di.ResourceIds;

public final class GenericImageBinding implements ViewBinding {
  public final ScrollView rootView;

  public final ImageView image;

  public GenericImageBinding(ScrollView rootView, ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static GenericImageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GenericImageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached and added by hand only when asked, so bind always receives the
    // layout root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(Layout.fragment_generic_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GenericImageBinding bind(View rootView) {
    int id;
    // With a single lookup, the only way to reach the exception is a missing image view.
    missingId: {
      id = ResourceIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView.
      return new GenericImageBinding((ScrollView) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
