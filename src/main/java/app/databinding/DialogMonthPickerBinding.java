/*
 * Holds typed references to the views of a month picker dialog layout, so callers do not need
 * repeated id lookups. Either inflate overload builds the layout's view tree and hands its root to
 * bind. bind finds each required child by resource id, throws a NullPointerException naming the
 * first one it cannot find, and otherwise returns one holder. All fields are final and set once in
 * the constructor, so a binding always points at the tree it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.Layout;
import app.di.ResourceIds;

public final class DialogMonthPickerBinding implements ViewBinding {
  /**
   * The inflated root itself; getRoot returns it, so this is the view a dialog or parent should
   * show.
   */
  public final LinearLayoutCompat rootView;

  public final TextView filterOptions;

  public final LinearLayout monthRow1;

  public final LinearLayout monthRow2;

  public final LinearLayout monthRow3;

  public final ImageView nextYear;

  public final ImageView previousYear;

  public final TextView year;

  public final LinearLayout yearHeader;

  public DialogMonthPickerBinding(LinearLayoutCompat rootView, TextView filterOptions,
      LinearLayout monthRow1, LinearLayout monthRow2, LinearLayout monthRow3, ImageView nextYear,
      ImageView previousYear, TextView year, LinearLayout yearHeader) {
    this.rootView = rootView;
    this.filterOptions = filterOptions;
    this.monthRow1 = monthRow1;
    this.monthRow2 = monthRow2;
    this.monthRow3 = monthRow3;
    this.nextYear = nextYear;
    this.previousYear = previousYear;
    this.year = year;
    this.yearHeader = yearHeader;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static DialogMonthPickerBinding inflate(LayoutInflater inflater) {
    // A null parent means no container supplies layout parameters for the root, and false keeps it
    // detached.
    return inflate(inflater, null, false);
  }

  public static DialogMonthPickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout parameters.
    // The view is added by hand below, so the value passed on is always the layout root and never
    // the parent, which inflate returns when it attaches.
    View root = inflater.inflate(Layout.dialog_month_picker, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogMonthPickerBinding bind(View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the id that failed. Lookups run in field order, so if both monthRow2 and year are
    // absent, the message names monthRow2.
    missingId: {
      id = ResourceIds.filterOptions;
      TextView filterOptions = ViewBindings.findChildViewById(rootView, id);
      if (filterOptions == null) {
        break missingId;
      }

      id = ResourceIds.monthRow1;
      LinearLayout monthRow1 = ViewBindings.findChildViewById(rootView, id);
      if (monthRow1 == null) {
        break missingId;
      }

      id = ResourceIds.monthRow2;
      LinearLayout monthRow2 = ViewBindings.findChildViewById(rootView, id);
      if (monthRow2 == null) {
        break missingId;
      }

      id = ResourceIds.monthRow3;
      LinearLayout monthRow3 = ViewBindings.findChildViewById(rootView, id);
      if (monthRow3 == null) {
        break missingId;
      }

      id = ResourceIds.nextYear;
      ImageView nextYear = ViewBindings.findChildViewById(rootView, id);
      if (nextYear == null) {
        break missingId;
      }

      id = ResourceIds.previousYear;
      ImageView previousYear = ViewBindings.findChildViewById(rootView, id);
      if (previousYear == null) {
        break missingId;
      }

      id = ResourceIds.year;
      TextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      id = ResourceIds.yearHeader;
      LinearLayout yearHeader = ViewBindings.findChildViewById(rootView, id);
      if (yearHeader == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the given root is not a LinearLayoutCompat, even when
      // every child was found.
      return new DialogMonthPickerBinding((LinearLayoutCompat) rootView, filterOptions, monthRow1,
          monthRow2, monthRow3, nextYear, previousYear, year, yearHeader);
    }
    // getResourceName turns the failing int id into its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
