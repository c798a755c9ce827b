/*
 * Binds an existing header row, exposing its label text view and the root layout twice, once as
 * rootView and once as container. There is no inflate method, so the caller must supply an already
 * inflated view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.ResourceIds;

public final class HeaderLabelBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  public final TextView headerLabel;

  public final LinearLayoutCompat container;

  public HeaderLabelBinding(LinearLayoutCompat rootView, TextView headerLabel,
      LinearLayoutCompat container) {
    this.rootView = rootView;
    this.headerLabel = headerLabel;
    this.container = container;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static HeaderLabelBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.headerLabel;
      TextView headerLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerLabel == null) {
        break missingId;
      }

      // container is the root cast again rather than a looked-up child, so it is the same object
      // as rootView and can never trigger the missing-view error.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      return new HeaderLabelBinding((LinearLayoutCompat) rootView, headerLabel, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
