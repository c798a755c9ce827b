/*
 * Binds a balance summary view tree, rooted in a ConstraintLayout, to typed fields. The fields
 * hold a list of balances, a header title, and the label and value texts for total available and
 * total balance. bind finds each child by ID in the order shown and throws a NullPointerException
 * naming the first one missing. summaryLayout is never looked up.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.ResourceIds;

public final class BalanceSummaryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat balances;

  @NonNull
  public final TextView headerTitle;

  /**
   * After bind, this is the same object as rootView. Changing its padding, visibility or children
   * therefore changes the view that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout summaryLayout;

  @NonNull
  public final TextView totalAvailableLabel;

  @NonNull
  public final TextView totalAvailableText;

  @NonNull
  public final TextView totalBalanceLabel;

  @NonNull
  public final TextView totalBalanceText;

  public BalanceSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat balances, @NonNull TextView headerTitle,
      @NonNull ConstraintLayout summaryLayout,
      @NonNull TextView totalAvailableLabel, @NonNull TextView totalAvailableText,
      @NonNull TextView totalBalanceLabel, @NonNull TextView totalBalanceText) {
    this.rootView = rootView;
    this.balances = balances;
    this.headerTitle = headerTitle;
    this.summaryLayout = summaryLayout;
    this.totalAvailableLabel = totalAvailableLabel;
    this.totalAvailableText = totalAvailableText;
    this.totalBalanceLabel = totalBalanceLabel;
    this.totalBalanceText = totalBalanceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalanceSummaryBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup, so a failed lookup leaves id set to the view that could
    // not be found.
    int id;
    missingId: {
      id = ResourceIds.balances;
      LinearLayoutCompat balances = ViewBindings.findChildViewById(rootView, id);
      if (balances == null) {
        break missingId;
      }

      id = ResourceIds.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root of the wrong type throws ClassCastException only
      // after balances and headerTitle were found. The root is taken by cast because
      // findChildViewById searches below the root and never matches the root itself.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = ResourceIds.totalAvailableLabel;
      TextView totalAvailableLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalAvailableLabel == null) {
        break missingId;
      }

      id = ResourceIds.totalAvailableText;
      TextView totalAvailableText = ViewBindings.findChildViewById(rootView, id);
      if (totalAvailableText == null) {
        break missingId;
      }

      id = ResourceIds.totalBalanceLabel;
      TextView totalBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalBalanceLabel == null) {
        break missingId;
      }

      id = ResourceIds.totalBalanceText;
      TextView totalBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (totalBalanceText == null) {
        break missingId;
      }

      // The root layout doubles as the summary layout.
      return new BalanceSummaryBinding(layout, balances, headerTitle, layout, totalAvailableLabel,
          totalAvailableText, totalBalanceLabel, totalBalanceText);
    }
    // Example: if totalBalanceText is the only absent view, the five earlier lookups pass. id
    // stays at ResourceIds.totalBalanceText, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
