/*
 * Wraps a root that is itself a ThreeLineItemView, storing that single object in both rootView and
 * itemView.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.tortanix.android.view.newMaterial.ThreeLineItemView;

import androidx.viewbinding.ViewBinding;

public final class ThreeLineItemBinding2 implements ViewBinding {
  @NonNull
  public final ThreeLineItemView rootView;

  @NonNull
  public final ThreeLineItemView itemView;

  public ThreeLineItemBinding2(@NonNull ThreeLineItemView rootView,
      @NonNull ThreeLineItemView itemView) {
    this.rootView = rootView;
    this.itemView = itemView;
  }

  @Override
  @NonNull
  public ThreeLineItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeLineItemBinding2 bind(@NonNull View rootView) {
    // This binding does no child lookups. After this null check, which throws with the message
    // rootView, the cast rejects any other root type with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ThreeLineItemView itemView = (ThreeLineItemView) rootView;

    return new ThreeLineItemBinding2((ThreeLineItemView) rootView, itemView);
  }
}
