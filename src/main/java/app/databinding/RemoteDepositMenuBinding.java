/*
 * Binds a menu screen rooted in a RelativeLayout that has an image, a network overlay, two
 * GiantButtonView entries and a limits button. inflate builds it from
 * Layout.fragment_remote_deposit_menu and passes the root to bind. bind looks up the five children
 * by ID and throws a NullPointerException naming the first one missing. remoteDepositMenuLayout is
 * never looked up: bind fills it with the root itself, so it and rootView are one object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tortanix.android.view.newMaterial.GiantButtonView;
import com.tortanix.android.view.newMaterial.NetworkOverlayView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.Layout;
import app.di.ResourceIds;

public final class RemoteDepositMenuBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Found under the resource ID ncua_img, whose name differs from the field name. A missing-view
   * message shows the ID's resource name, not the field name.
   */
  @NonNull
  public final ImageView ncuaImage;

  @NonNull
  public final NetworkOverlayView networkOverlayView;

  @NonNull
  public final GiantButtonView rdcMenuDepositButton;

  @NonNull
  public final GiantButtonView rdcMenuHistoryButton;

  /**
   * Same object as rootView after bind, so changes to it change the view that getRoot returns.
   */
  @NonNull
  public final RelativeLayout remoteDepositMenuLayout;

  @NonNull
  public final Button viewLimitsButton;

  public RemoteDepositMenuBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ncuaImage,
      @NonNull NetworkOverlayView networkOverlayView,
      @NonNull GiantButtonView rdcMenuDepositButton,
      @NonNull GiantButtonView rdcMenuHistoryButton,
      @NonNull RelativeLayout remoteDepositMenuLayout, @NonNull Button viewLimitsButton) {
    this.rootView = rootView;
    this.ncuaImage = ncuaImage;
    this.networkOverlayView = networkOverlayView;
    this.rdcMenuDepositButton = rdcMenuDepositButton;
    this.rdcMenuHistoryButton = rdcMenuHistoryButton;
    this.remoteDepositMenuLayout = remoteDepositMenuLayout;
    this.viewLimitsButton = viewLimitsButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteDepositMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteDepositMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root, which bind then
    // searches.
    View root = inflater.inflate(Layout.fragment_remote_deposit_menu, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteDepositMenuBinding bind(@NonNull View rootView) {
    // Set before each lookup so that a break leaves the missing view's ID for the message.
    int id;
    missingId: {
      id = ResourceIds.ncua_img;
      ImageView ncuaImage = ViewBindings.findChildViewById(rootView, id);
      if (ncuaImage == null) {
        break missingId;
      }

      id = ResourceIds.networkOverlayView;
      NetworkOverlayView networkOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (networkOverlayView == null) {
        break missingId;
      }

      id = ResourceIds.rdc_menu_deposit_button;
      GiantButtonView rdcMenuDepositButton = ViewBindings.findChildViewById(rootView, id);
      if (rdcMenuDepositButton == null) {
        break missingId;
      }

      id = ResourceIds.rdc_menu_history_button;
      GiantButtonView rdcMenuHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (rdcMenuHistoryButton == null) {
        break missingId;
      }

      // The cast comes after four lookups, so a missing earlier view is reported before a wrong
      // root type can raise ClassCastException. The root is taken by cast because
      // findChildViewById never matches the root itself.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = ResourceIds.viewLimitsButton;
      Button viewLimitsButton = ViewBindings.findChildViewById(rootView, id);
      if (viewLimitsButton == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so the first and sixth arguments are the
      // same RelativeLayout.
      return new RemoteDepositMenuBinding((RelativeLayout) rootView, ncuaImage,
          networkOverlayView, rdcMenuDepositButton, rdcMenuHistoryButton, layout,
          viewLimitsButton);
    }
    // Example: if only viewLimitsButton is missing, the root cast has already succeeded. id equals
    // ResourceIds.viewLimitsButton when the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
