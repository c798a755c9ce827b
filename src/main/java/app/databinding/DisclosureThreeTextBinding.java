/*
 * Binds a RelativeLayout root to a disclosure indicator image and three text lines, exposing them
 * as final fields filled once by bind. Each child is looked up in turn under the root, and the
 * first one missing aborts with an exception naming its ID. Only when all four exist is the root
 * cast and the holder built.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di.ResourceIds;

public final class DisclosureThreeTextBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView disclosureIndicator;

  @NonNull
  public final TextView line1;

  @NonNull
  public final TextView line2;

  @NonNull
  public final TextView line3;

  public DisclosureThreeTextBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView disclosureIndicator, @NonNull TextView line1, @NonNull TextView line2,
      @NonNull TextView line3) {
    this.rootView = rootView;
    this.disclosureIndicator = disclosureIndicator;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisclosureThreeTextBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id pointing at the view that failed.
    // If line1 is missing, the message names line1, and line2 and line3 are never searched.
    missingId: {
      id = ResourceIds.disclosureIndicator;
      ImageView disclosureIndicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (disclosureIndicator == null) {
        break missingId;
      }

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

      id = ResourceIds.line3;
      TextView line3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout; otherwise this cast throws ClassCastException after all
      // the lookups have succeeded.
      return new DisclosureThreeTextBinding((RelativeLayout) rootView, disclosureIndicator, line1,
          line2, line3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
