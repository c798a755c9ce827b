/*
 * Wraps a LinearLayoutCompat root and the Button beneath it, which bind finds by ID.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di.ResourceIds;

public final class FlatButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final Button flatButton;

  public FlatButtonBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button flatButton) {
    this.rootView = rootView;
    this.flatButton = flatButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FlatButtonBinding bind(@NonNull View rootView) {
    int id;
    // If no descendant has ResourceIds.flat_button, the break skips the constructor. The method
    // then throws a NullPointerException carrying that ID's resource name instead of returning a
    // holder with a null button.
    missingId: {
      id = ResourceIds.flat_button;
      Button flatButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (flatButton == null) {
        break missingId;
      }

      // The root is cast only after the button lookup succeeds, so a root of another type is
      // reported as ClassCastException, not as a missing ID.
      return new FlatButtonBinding((LinearLayoutCompat) rootView, flatButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
