/*
 * Gathers a LinearLayoutCompat root and five descendants into final fields filled by bind: an
 * indicator image, a plain View bar, two text lines and a LinearLayout container. bind searches
 * beneath the root for each ID in field order and builds the holder only when all are present. The
 * first absent one ends the method with an exception naming its ID.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di.ResourceIds;

public final class TwoItemLineBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView disclosureIndicator;

  @NonNull
  public final View highlightBar;

  @NonNull
  public final TextView line1;

  @NonNull
  public final TextView line2;

  @NonNull
  public final LinearLayout twoItemLineContainer;

  public TwoItemLineBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView disclosureIndicator, @NonNull View highlightBar,
      @NonNull TextView line1, @NonNull TextView line2,
      @NonNull LinearLayout twoItemLineContainer) {
    this.rootView = rootView;
    this.disclosureIndicator = disclosureIndicator;
    this.highlightBar = highlightBar;
    this.line1 = line1;
    this.line2 = line2;
    this.twoItemLineContainer = twoItemLineContainer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoItemLineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.disclosureIndicator;
      ImageView disclosureIndicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (disclosureIndicator == null) {
        break missingId;
      }

      id = ResourceIds.highlightBar;
      // highlightBar keeps the base View type, so this lookup needs no cast and accepts a view of
      // any class.
      View highlightBar = ViewBindings.findChildViewById(rootView, id);
      if (highlightBar == null) {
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

      // As with the earlier lookups, the container is searched among the root's children only. If
      // just this one is missing, the message names ResourceIds.twoItemLineContainer.
      id = ResourceIds.twoItemLineContainer;
      LinearLayout twoItemLineContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (twoItemLineContainer == null) {
        break missingId;
      }

      // The root cast runs only after all five lookups succeed, so a wrong root type shows up as
      // ClassCastException instead of a missing-ID exception.
      return new TwoItemLineBinding((LinearLayoutCompat) rootView, disclosureIndicator,
          highlightBar, line1, line2, twoItemLineContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
