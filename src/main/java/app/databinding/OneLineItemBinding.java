/*
 * Binds a root that is itself a OneLineItemView, exposing the same object through both rootView
 * and itemView.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.tortanix.android.view.newMaterial.OneLineItemView;

import androidx.viewbinding.ViewBinding;

public final class OneLineItemBinding implements ViewBinding {
  @NonNull
  public final OneLineItemView rootView;

  @NonNull
  public final OneLineItemView itemView;

  public OneLineItemBinding(@NonNull OneLineItemView rootView,
      @NonNull OneLineItemView itemView) {
    this.rootView = rootView;
    this.itemView = itemView;
  }

  @Override
  @NonNull
  public OneLineItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static OneLineItemBinding bind(@NonNull View rootView) {
    // The explicit null test throws with the message rootView. After it, the cast rejects any root
    // that is not a OneLineItemView with ClassCastException. No children are searched.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    OneLineItemView itemView = (OneLineItemView) rootView;

    return new OneLineItemBinding((OneLineItemView) rootView, itemView);
  }
}
