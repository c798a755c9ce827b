/*
 * Binds an already inflated two-line row with a disclosure indicator image under a RelativeLayout
 * root. bind requires all three children and has no inflate counterpart.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.ResourceIds;

public final class TwoLineItemBinding2 implements ViewBinding {
  public final RelativeLayout rootView;

  public final ImageView disclosureIndicator;

  public final TextView line1;

  public final TextView line2;

  public TwoLineItemBinding2(RelativeLayout rootView, ImageView disclosureIndicator,
      TextView line1, TextView line2) {
    this.rootView = rootView;
    this.disclosureIndicator = disclosureIndicator;
    this.line1 = line1;
    this.line2 = line2;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static TwoLineItemBinding2 bind(View rootView) {
    int id;
    // At the first null lookup, control jumps past the return with id holding that view's id. The
    // resource name of that id goes into the NullPointerException message, and checks run
    // disclosureIndicator, line1, line2.
    missingId: {
      id = ResourceIds.disclosureIndicator;
      ImageView disclosureIndicator = ViewBindings.findChildViewById(rootView, id);
      if (disclosureIndicator == null) {
        break missingId;
      }

      id = ResourceIds.line1;
      TextView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = ResourceIds.line2;
      TextView line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new TwoLineItemBinding2((RelativeLayout) rootView, disclosureIndicator, line1, line2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
