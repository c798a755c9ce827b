/*
 * Binds a ConstraintLayout root to its two ImageView children, circle and selectedMark. bind
 * resolves both and stores them in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di.ResourceIds;

public final class CircleSelectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView circle;

  @NonNull
  public final ImageView selectedMark;

  public CircleSelectionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView circle,
      @NonNull ImageView selectedMark) {
    this.rootView = rootView;
    this.circle = circle;
    this.selectedMark = selectedMark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, and each one first writes id, so a break reports the first
      // view not found. For example, if circle exists but selectedMark does not, id still holds
      // ResourceIds.selectedMark when the block exits.
      id = ResourceIds.circle;
      ImageView circle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = ResourceIds.selectedMark;
      ImageView selectedMark = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectedMark == null) {
        break missingId;
      }

      // The root cast comes last, so a root of the wrong type throws ClassCastException only after
      // both children were found.
      return new CircleSelectionBinding((ConstraintLayout) rootView, circle, selectedMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
