/*
 * Binds a tab shell layout inside a ConstraintLayout root: a bottom navigation bar and a fragment
 * container for hosted tab content. inflate produces the tree and passes its root to bind. bind
 * requires both children and throws a NullPointerException naming whichever is missing first, with
 * navbar checked before the container.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.Layout;
import app.di.ResourceIds;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class LoggedInTabBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final BottomNavigationView navbar;

  public final FragmentContainerView tabNavHostFragment;

  public LoggedInTabBinding(ConstraintLayout rootView, BottomNavigationView navbar,
      FragmentContainerView tabNavHostFragment) {
    this.rootView = rootView;
    this.navbar = navbar;
    this.tabNavHostFragment = tabNavHostFragment;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LoggedInTabBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoggedInTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, so bind gets the layout root. When attachToParent is true, a non-null
    // parent is required for addView.
    View root = inflater.inflate(Layout.fragment_logged_in_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoggedInTabBinding bind(View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the view that was missing.
    missingId: {
      id = ResourceIds.navbar;
      BottomNavigationView navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }

      id = ResourceIds.tab_nav_host_fragment;
      FragmentContainerView tabNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (tabNavHostFragment == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new LoggedInTabBinding((ConstraintLayout) rootView, navbar, tabNavHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
