/*
 * Binds an already inflated list row under a LinearLayoutCompat root, holding a disclosure
 * indicator image, a highlight bar and one line of text. There is no inflate method, so the caller
 * inflates the row and passes its root to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.ResourceIds;

public final class ListItemIndicatorBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  public final ImageView disclosureIndicator;

  /**
   * Typed only as View, so a view of any class with this id satisfies the lookup.
   */
  public final View highlightBar;

  public final TextView line1;

  public ListItemIndicatorBinding(LinearLayoutCompat rootView, ImageView disclosureIndicator,
      View highlightBar, TextView line1) {
    this.rootView = rootView;
    this.disclosureIndicator = disclosureIndicator;
    this.highlightBar = highlightBar;
    this.line1 = line1;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static ListItemIndicatorBinding bind(View rootView) {
    int id;
    // The first null lookup leaves id set to the missing view's id, and that id becomes the
    // resource name in the exception. Checks go disclosureIndicator, highlightBar, line1.
    missingId: {
      id = ResourceIds.disclosureIndicator;
      ImageView disclosureIndicator = ViewBindings.findChildViewById(rootView, id);
      if (disclosureIndicator == null) {
        break missingId;
      }

      id = ResourceIds.highlightBar;
      View highlightBar = ViewBindings.findChildViewById(rootView, id);
      if (highlightBar == null) {
        break missingId;
      }

      id = ResourceIds.line1;
      TextView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat.
      return new ListItemIndicatorBinding((LinearLayoutCompat) rootView, disclosureIndicator,
          highlightBar, line1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
