/*
 * Gathers a LinearLayoutCompat root and six named descendants into one holder with final fields:
 * an indicator image, a plain View bar, three text lines and a LinearLayout container. bind is the
 * only factory here. It looks up each child beneath the given root, then passes all of them,
 * together with the cast root, to the constructor. Any missing child stops construction with an
 * exception naming that ID.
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

public final class DisclosureThreeLineBinding implements ViewBinding {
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
  public final TextView line3;

  @NonNull
  public final LinearLayout threeItemLineContainer;

  public DisclosureThreeLineBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView disclosureIndicator, @NonNull View highlightBar,
      @NonNull TextView line1, @NonNull TextView line2, @NonNull TextView line3,
      @NonNull LinearLayout threeItemLineContainer) {
    this.rootView = rootView;
    this.disclosureIndicator = disclosureIndicator;
    this.highlightBar = highlightBar;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.threeItemLineContainer = threeItemLineContainer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DisclosureThreeLineBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches the root's children, not the root itself, so every ID here must
    // sit below rootView in the hierarchy.
    missingId: {
      id = ResourceIds.disclosureIndicator;
      ImageView disclosureIndicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (disclosureIndicator == null) {
        break missingId;
      }

      id = ResourceIds.highlightBar;
      // highlightBar is kept as a plain View, so no cast is applied and a view of any type with
      // this ID is accepted.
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

      id = ResourceIds.line3;
      TextView line3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      // If the lookup returns a view of a different class than the cast expects,
      // ClassCastException is thrown here rather than the missing-ID exception.
      id = ResourceIds.threeItemLineContainer;
      LinearLayout threeItemLineContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (threeItemLineContainer == null) {
        break missingId;
      }

      return new DisclosureThreeLineBinding((LinearLayoutCompat) rootView, disclosureIndicator,
          highlightBar, line1, line2, line3, threeItemLineContainer);
    }
    // id still holds the value set just before the failing lookup. For example, it is
    // ResourceIds.line2 when line1 was found but line2 was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
