/*
 * Holds typed references to the views of an account row whose root is a ConstraintLayout, and is
 * built only through the static bind method. bind looks up nine child views by resource ID in a
 * fixed order and stops at the first one it cannot find, throwing a NullPointerException that
 * names that ID. When all nine are found, bind casts the root and passes every view to the
 * constructor. The class has no inflate method, so callers inflate the layout themselves and hand
 * its root to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.ResourceIds;

public final class AccountItemBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView accessoryIcon;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final RelativeLayout iconLayout;

  @NonNull
  public final ImageView suffixCircle;

  @NonNull
  public final LinearLayout suffixData;

  @NonNull
  public final TextView suffixDetail1;

  @NonNull
  public final TextView suffixDetail2;

  @NonNull
  public final TextView suffixName;

  @NonNull
  public final TextView suffixNumber;

  public AccountItemBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView accessoryIcon,
      @NonNull CheckBox checkbox, @NonNull RelativeLayout iconLayout,
      @NonNull ImageView suffixCircle, @NonNull LinearLayout suffixData,
      @NonNull TextView suffixDetail1, @NonNull TextView suffixDetail2, @NonNull TextView suffixName,
      @NonNull TextView suffixNumber) {
    this.rootView = rootView;
    this.accessoryIcon = accessoryIcon;
    this.checkbox = checkbox;
    this.iconLayout = iconLayout;
    this.suffixCircle = suffixCircle;
    this.suffixData = suffixData;
    this.suffixDetail1 = suffixDetail1;
    this.suffixDetail2 = suffixDetail2;
    this.suffixName = suffixName;
    this.suffixNumber = suffixNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountItemBinding2 bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress. When a lookup fails, the break leaves id
    // pointing at the missing view, so the error after the block can name it.
    int id;
    missingId: {
      id = ResourceIds.accessoryIcon;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // ID, or when rootView is not a ViewGroup. A null here ends the block, and the remaining
      // views are never looked up.
      ImageView accessoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (accessoryIcon == null) {
        break missingId;
      }

      id = ResourceIds.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = ResourceIds.iconLayout;
      RelativeLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = ResourceIds.suffixCircle;
      ImageView suffixCircle = ViewBindings.findChildViewById(rootView, id);
      if (suffixCircle == null) {
        break missingId;
      }

      id = ResourceIds.suffixData;
      LinearLayout suffixData = ViewBindings.findChildViewById(rootView, id);
      if (suffixData == null) {
        break missingId;
      }

      id = ResourceIds.suffixDetail1;
      TextView suffixDetail1 = ViewBindings.findChildViewById(rootView, id);
      if (suffixDetail1 == null) {
        break missingId;
      }

      id = ResourceIds.suffixDetail2;
      TextView suffixDetail2 = ViewBindings.findChildViewById(rootView, id);
      if (suffixDetail2 == null) {
        break missingId;
      }

      id = ResourceIds.suffixName;
      TextView suffixName = ViewBindings.findChildViewById(rootView, id);
      if (suffixName == null) {
        break missingId;
      }

      id = ResourceIds.suffixNumber;
      TextView suffixNumber = ViewBindings.findChildViewById(rootView, id);
      if (suffixNumber == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast throws ClassCastException if the
      // bound root is not a ConstraintLayout.
      return new AccountItemBinding2((ConstraintLayout) rootView, accessoryIcon, checkbox,
          iconLayout, suffixCircle, suffixData, suffixDetail1, suffixDetail2, suffixName,
          suffixNumber);
    }
    // Example: if accessoryIcon is found but checkbox is absent, id still equals
    // ResourceIds.checkbox here. The message then ends with that ID's resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
