/*
 * Binds a screen layout with a recycler, header and footer text, a floating add button and a
 * network overlay, all under a ConstraintLayout root. inflate builds the tree and passes the root
 * to bind. bind requires all five children and reports the first absent one by resource name in a
 * NullPointerException. The fields are final, so the holder keeps pointing at the views of the
 * tree it was bound to.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.Layout;
import app.di.ResourceIds;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tortanix.android.neorecycler.TortanixNeoRecyclerView;
import com.tortanix.android.view.newMaterial.NetworkOverlayView;

public final class GenericRecyclerBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final FloatingActionButton addItemFab;

  public final TextView footer;

  public final TextView header;

  public final NetworkOverlayView networkOverlay;

  public final TortanixNeoRecyclerView recycler;

  public GenericRecyclerBinding(ConstraintLayout rootView, FloatingActionButton addItemFab,
      TextView footer, TextView header, NetworkOverlayView networkOverlay,
      TortanixNeoRecyclerView recycler) {
    this.rootView = rootView;
    this.addItemFab = addItemFab;
    this.footer = footer;
    this.header = header;
    this.networkOverlay = networkOverlay;
    this.recycler = recycler;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static GenericRecyclerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GenericRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here. Attaching happens below, so the
    // root passed to bind is the layout's own root.
    View root = inflater.inflate(Layout.fragment_generic_recycler, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static GenericRecyclerBinding bind(View rootView) {
    int id;
    // Checks run in the field order shown, and id is overwritten before each one, so after a break
    // it holds exactly the id whose lookup returned null.
    missingId: {
      id = ResourceIds.addItemFAB;
      FloatingActionButton addItemFab = ViewBindings.findChildViewById(rootView, id);
      if (addItemFab == null) {
        break missingId;
      }

      id = ResourceIds.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ResourceIds.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ResourceIds.networkOverlay;
      NetworkOverlayView networkOverlay = ViewBindings.findChildViewById(rootView, id);
      if (networkOverlay == null) {
        break missingId;
      }

      id = ResourceIds.recycler;
      TortanixNeoRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root and throws ClassCastException otherwise.
      return new GenericRecyclerBinding((ConstraintLayout) rootView, addItemFab, footer, header,
          networkOverlay, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
