/*
 * Holds a LinearLayoutCompat root and the two TextViews beneath it, line1 and line2, which bind
 * resolves once.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di.ResourceIds;

public final class TwoLineBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView line1;

  @NonNull
  public final TextView line2;

  public TwoLineBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView line1,
      @NonNull TextView line2) {
    this.rootView = rootView;
    this.line1 = line1;
    this.line2 = line2;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoLineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // line1 is searched before line2, so if both are absent only line1 is reported and line2 is
      // never searched.
      id = ResourceIds.line1;
      TextView line1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = ResourceIds.line2;
      TextView line2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      return new TwoLineBinding((LinearLayoutCompat) rootView, line1, line2);
    }
    // Runs only after a break. id still holds the failed ID, which getResourceName converts to the
    // name shown in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
