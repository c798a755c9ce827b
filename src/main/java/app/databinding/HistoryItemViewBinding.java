/*
 * Wraps a root that must be a HistoryItemView and exposes it twice, as rootView and as itemView,
 * both holding the same reference.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.tortanix.android.view.newMaterial.HistoryItemView;

import androidx.viewbinding.ViewBinding;

public final class HistoryItemViewBinding implements ViewBinding {
  @NonNull
  public final HistoryItemView rootView;

  @NonNull
  public final HistoryItemView itemView;

  public HistoryItemViewBinding(@NonNull HistoryItemView rootView,
      @NonNull HistoryItemView itemView) {
    this.rootView = rootView;
    this.itemView = itemView;
  }

  @Override
  @NonNull
  public HistoryItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only type check: a root of another class throws ClassCastException. A null
    // root has already failed above with the message rootView.
    HistoryItemView itemView = (HistoryItemView) rootView;

    return new HistoryItemViewBinding((HistoryItemView) rootView, itemView);
  }
}
