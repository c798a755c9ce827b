/*
 * Wraps a root-only layout, storing the LinearLayoutCompat root both as rootView and as container,
 * with no child lookups.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class RootOnlyBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  public final LinearLayoutCompat container;

  public RootOnlyBinding(LinearLayoutCompat rootView, LinearLayoutCompat container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static RootOnlyBinding bind(View rootView) {
    // Without this check, a null root would pass the casts below and yield a binding whose fields
    // are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayoutCompat container = (LinearLayoutCompat) rootView;

    return new RootOnlyBinding((LinearLayoutCompat) rootView, container);
  }
}
