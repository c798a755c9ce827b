/*
 * Binds a layout whose root view is itself a HistoryItemView, so rootView and itemView refer to
 * the same object.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.tortanix.android.view.newMaterial.HistoryItemView;

import androidx.viewbinding.ViewBinding;

public final class HistoryItemBinding implements ViewBinding {
  @NonNull
  public final HistoryItemView rootView;

  @NonNull
  public final HistoryItemView itemView;

  public HistoryItemBinding(@NonNull HistoryItemView rootView, @NonNull HistoryItemView itemView) {
    this.rootView = rootView;
    this.itemView = itemView;
  }

  @Override
  @NonNull
  public HistoryItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemBinding bind(@NonNull View rootView) {
    // No child lookup is done here. The only checks are this null test and the cast below, which
    // throws ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    HistoryItemView itemView = (HistoryItemView) rootView;

    return new HistoryItemBinding((HistoryItemView) rootView, itemView);
  }
}
