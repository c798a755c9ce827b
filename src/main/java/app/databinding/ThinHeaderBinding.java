/*
 * Binds a root that is itself a ThinHeaderView and keeps it in both rootView and itemView, so one
 * reference is stored twice.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.tortanix.android.view.newMaterial.ThinHeaderView;

import androidx.viewbinding.ViewBinding;

public final class ThinHeaderBinding implements ViewBinding {
  @NonNull
  public final ThinHeaderView rootView;

  @NonNull
  public final ThinHeaderView itemView;

  public ThinHeaderBinding(@NonNull ThinHeaderView rootView, @NonNull ThinHeaderView itemView) {
    this.rootView = rootView;
    this.itemView = itemView;
  }

  @Override
  @NonNull
  public ThinHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static ThinHeaderBinding bind(@NonNull View rootView) {
    // Null is rejected here with the message rootView. The cast below then throws
    // ClassCastException for any root that is not a ThinHeaderView. No children are looked up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ThinHeaderView itemView = (ThinHeaderView) rootView;

    return new ThinHeaderBinding((ThinHeaderView) rootView, itemView);
  }
}
