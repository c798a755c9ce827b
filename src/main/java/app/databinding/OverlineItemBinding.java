/*
 * Binds a root that must be an OverlineItemView; the fields rootView and itemView then hold that
 * one reference.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.tortanix.android.view.newMaterial.OverlineItemView;

import androidx.viewbinding.ViewBinding;

public final class OverlineItemBinding implements ViewBinding {
  @NonNull
  public final OverlineItemView rootView;

  @NonNull
  public final OverlineItemView itemView;

  public OverlineItemBinding(@NonNull OverlineItemView rootView,
      @NonNull OverlineItemView itemView) {
    this.rootView = rootView;
    this.itemView = itemView;
  }

  @Override
  @NonNull
  public OverlineItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlineItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Nothing beneath the root is looked up. The cast is the sole type check and throws
    // ClassCastException for any other root type, after the null test above has ruled out null.
    OverlineItemView itemView = (OverlineItemView) rootView;

    return new OverlineItemBinding((OverlineItemView) rootView, itemView);
  }
}
