/*
 * Binds a LinearLayoutCompat root that doubles as containerView, plus one ImageView found beneath
 * it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di.ResourceIds;

public final class ImageContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayoutCompat containerView;

  public ImageContainerBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView imageView,
      @NonNull LinearLayoutCompat containerView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.containerView = containerView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is searched among the root's descendants. When none has ResourceIds.imageView,
      // the block is left and the exception names that ID.
      id = ResourceIds.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // containerView is not looked up by ID; it is the root itself. So it and rootView end up as
      // the same object, and this cast throws ClassCastException if the root is another type.
      LinearLayoutCompat containerView = (LinearLayoutCompat) rootView;

      return new ImageContainerBinding((LinearLayoutCompat) rootView, imageView, containerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
