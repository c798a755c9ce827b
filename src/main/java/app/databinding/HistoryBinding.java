/*
 * Gives typed access to the views of a history screen under a CoordinatorLayout root: an app bar
 * area with header icon, title and details, month stepping arrows, a suffix toolbar and detail
 * row, a recycler and a network overlay. inflate inflates the layout detached, optionally adds it
 * to the given parent, and hands the root to bind. bind requires all ten children and, at the
 * first missing one, throws a NullPointerException whose message carries that view's resource
 * name. The final fields never change, so each new inflation of the tree needs a new binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.Layout;
import app.di.ResourceIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.tortanix.android.neorecycler.TortanixNeoRecyclerView;
import com.tortanix.android.view.newMaterial.NetworkOverlayView;

public final class HistoryBinding implements ViewBinding {
  /**
   * getRoot exposes this coordinator root for attaching to a window or parent.
   */
  public final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final LinearLayout headerDetails;

  public final ImageView headerIcon;

  public final TextView headerTitle;

  public final NetworkOverlayView networkOverlay;

  public final ImageView nextMonth;

  public final ImageView previousMonth;

  public final TortanixNeoRecyclerView recycler;

  public final LinearLayout suffixDetail;

  public final MaterialToolbar suffixHeader;

  public HistoryBinding(CoordinatorLayout rootView, AppBarLayout appBar,
      LinearLayout headerDetails, ImageView headerIcon, TextView headerTitle,
      NetworkOverlayView networkOverlay, ImageView nextMonth, ImageView previousMonth,
      TortanixNeoRecyclerView recycler, LinearLayout suffixDetail, MaterialToolbar suffixHeader) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.headerDetails = headerDetails;
    this.headerIcon = headerIcon;
    this.headerTitle = headerTitle;
    this.networkOverlay = networkOverlay;
    this.nextMonth = nextMonth;
    this.previousMonth = previousMonth;
    this.recycler = recycler;
    this.suffixDetail = suffixDetail;
    this.suffixHeader = suffixHeader;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static HistoryBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's own layout attributes have no container to apply to, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  public static HistoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is handled after inflation so that bind always receives the layout's root. A
    // true value with a null parent throws NullPointerException.
    View root = inflater.inflate(Layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HistoryBinding bind(View rootView) {
    int id;
    // Each null lookup breaks out with id left at the failing id. Lookups run in field order, so
    // with both nextMonth and recycler missing, the message names nextMonth.
    missingId: {
      id = ResourceIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.headerDetails;
      LinearLayout headerDetails = ViewBindings.findChildViewById(rootView, id);
      if (headerDetails == null) {
        break missingId;
      }

      id = ResourceIds.headerIcon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = ResourceIds.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = ResourceIds.networkOverlay;
      NetworkOverlayView networkOverlay = ViewBindings.findChildViewById(rootView, id);
      if (networkOverlay == null) {
        break missingId;
      }

      id = ResourceIds.nextMonth;
      ImageView nextMonth = ViewBindings.findChildViewById(rootView, id);
      if (nextMonth == null) {
        break missingId;
      }

      id = ResourceIds.previousMonth;
      ImageView previousMonth = ViewBindings.findChildViewById(rootView, id);
      if (previousMonth == null) {
        break missingId;
      }

      id = ResourceIds.recycler;
      TortanixNeoRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = ResourceIds.suffixDetail;
      LinearLayout suffixDetail = ViewBindings.findChildViewById(rootView, id);
      if (suffixDetail == null) {
        break missingId;
      }

      id = ResourceIds.suffixHeader;
      MaterialToolbar suffixHeader = ViewBindings.findChildViewById(rootView, id);
      if (suffixHeader == null) {
        break missingId;
      }

      // Even after all ten lookups succeed, a root that is not a CoordinatorLayout makes this cast
      // throw ClassCastException.
      return new HistoryBinding((CoordinatorLayout) rootView, appBar, headerDetails, headerIcon,
          headerTitle, networkOverlay, nextMonth, previousMonth, recycler, suffixDetail,
          suffixHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
