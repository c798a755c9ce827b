/*
 * Creates or binds the view tree of Layout.navigation_bottom_sheet and keeps four of its views as
 * final fields: the LinearLayout root, the header container, the handle image and the title text.
 * Both inflate overloads funnel into bind. bind resolves each header child beneath the root and,
 * if one is absent, fails with the missing ID's name. contentLayout is the root itself, not a
 * separate child.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di.Layout;
import app.di.ResourceIds;

public final class NavigationBottomSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView headerHandle;

  @NonNull
  public final TextView headerTitle;

  public NavigationBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout headerLayout,
      @NonNull ImageView headerHandle, @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.headerHandle = headerHandle;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToParent false, the view is inflated on its own, and the caller
    // must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the parent, when given, only supplies layout parameters.
    // Attaching is then done explicitly with addView, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(Layout.navigation_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast happens before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even if every child is present.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ResourceIds.header;
      LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.headerHandle;
      ImageView headerHandle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerHandle == null) {
        break missingId;
      }

      id = ResourceIds.headerTitle;
      TextView headerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      return new NavigationBottomSheetBinding((LinearLayout) rootView, contentLayout, headerLayout,
          headerHandle, headerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
