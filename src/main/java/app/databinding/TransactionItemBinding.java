/*
 * Binds an already inflated transaction row under a LinearLayoutCompat root, holding amount,
 * description, time and suffix text plus a highlight bar. The caller passes the row's root to
 * bind. bind finds all five children and either returns the holder or throws a
 * NullPointerException with the first missing view's resource name.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.ResourceIds;

public final class TransactionItemBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  public final TextView amount;

  public final TextView description;

  /**
   * Declared as plain View, so the lookup accepts any view type with this id.
   */
  public final View highlightBar;

  public final TextView suffixInfo;

  public final TextView transactionTime;

  public TransactionItemBinding(LinearLayoutCompat rootView, TextView amount, TextView description,
      View highlightBar, TextView suffixInfo, TextView transactionTime) {
    this.rootView = rootView;
    this.amount = amount;
    this.description = description;
    this.highlightBar = highlightBar;
    this.suffixInfo = suffixInfo;
    this.transactionTime = transactionTime;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static TransactionItemBinding bind(View rootView) {
    int id;
    // Lookups go amount, description, highlightBar, suffixInfo, transactionTime. If description
    // and transactionTime are both absent, only description is reported.
    missingId: {
      id = ResourceIds.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = ResourceIds.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ResourceIds.highlightBar;
      View highlightBar = ViewBindings.findChildViewById(rootView, id);
      if (highlightBar == null) {
        break missingId;
      }

      id = ResourceIds.suffixInfo;
      TextView suffixInfo = ViewBindings.findChildViewById(rootView, id);
      if (suffixInfo == null) {
        break missingId;
      }

      id = ResourceIds.transactionTime;
      TextView transactionTime = ViewBindings.findChildViewById(rootView, id);
      if (transactionTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat.
      return new TransactionItemBinding((LinearLayoutCompat) rootView, amount, description,
          highlightBar, suffixInfo, transactionTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
