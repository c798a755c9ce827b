/*
 * Creates and holds typed references for a screen rooted in a LinearLayout. The screen has an
 * additional info text, entered and held amount texts with their row layouts, a deposit label and
 * an okay button. Both inflate overloads build the view from Layout.fragment_rdc_deposited and
 * hand its root to bind. bind looks up the seven children by ID in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.Layout;
import app.di.ResourceIds;

public final class RdcDepositedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView additionalInfo;

  @NonNull
  public final TextView amountEntered;

  @NonNull
  public final LinearLayout amountEnteredLayout;

  @NonNull
  public final TextView amountHeld;

  @NonNull
  public final LinearLayout amountHeldLayout;

  @NonNull
  public final TextView depositLabel;

  @NonNull
  public final Button okayButton;

  public RdcDepositedBinding(@NonNull LinearLayout rootView, @NonNull TextView additionalInfo,
      @NonNull TextView amountEntered, @NonNull LinearLayout amountEnteredLayout,
      @NonNull TextView amountHeld, @NonNull LinearLayout amountHeldLayout,
      @NonNull TextView depositLabel, @NonNull Button okayButton) {
    this.rootView = rootView;
    this.additionalInfo = additionalInfo;
    this.amountEntered = amountEntered;
    this.amountEnteredLayout = amountEnteredLayout;
    this.amountHeld = amountHeld;
    this.amountHeldLayout = amountHeldLayout;
    this.depositLabel = depositLabel;
    this.okayButton = okayButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RdcDepositedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a parent and is not
    // attached to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RdcDepositedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only supplies layout params for the
    // root. If true were passed instead, inflate would return the parent, and bind would search
    // the parent rather than this layout.
    View root = inflater.inflate(Layout.fragment_rdc_deposited, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RdcDepositedBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the message after the block names the view that
    // was not found.
    int id;
    missingId: {
      id = ResourceIds.additionalInfo;
      TextView additionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }

      id = ResourceIds.amountEntered;
      TextView amountEntered = ViewBindings.findChildViewById(rootView, id);
      if (amountEntered == null) {
        break missingId;
      }

      id = ResourceIds.amountEnteredLayout;
      LinearLayout amountEnteredLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountEnteredLayout == null) {
        break missingId;
      }

      id = ResourceIds.amountHeld;
      TextView amountHeld = ViewBindings.findChildViewById(rootView, id);
      if (amountHeld == null) {
        break missingId;
      }

      id = ResourceIds.amountHeldLayout;
      LinearLayout amountHeldLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountHeldLayout == null) {
        break missingId;
      }

      id = ResourceIds.depositLabel;
      TextView depositLabel = ViewBindings.findChildViewById(rootView, id);
      if (depositLabel == null) {
        break missingId;
      }

      id = ResourceIds.okayButton;
      Button okayButton = ViewBindings.findChildViewById(rootView, id);
      if (okayButton == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeeded. The cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new RdcDepositedBinding((LinearLayout) rootView, additionalInfo, amountEntered,
          amountEnteredLayout, amountHeld, amountHeldLayout, depositLabel, okayButton);
    }
    // getResourceName turns the failing ID into its package:type/entry name for the message. It
    // throws Resources.NotFoundException instead if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
