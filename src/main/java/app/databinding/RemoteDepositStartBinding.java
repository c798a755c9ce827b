/*
 * Binds a screen rooted in a RelativeLayout whose descendants include a ScrollView and a main
 * linear layout. They also include front and back image groups, each with an image, a layout, a
 * label and a prompt text, as well as a container for both groups. The rest are a network overlay,
 * another image, and next and limits buttons. inflate builds the tree from
 * Layout.fragment_remote_deposit_start and passes its root to bind. bind finds fifteen children by
 * ID in the order shown and throws a NullPointerException naming the first one it cannot find.
 * Every field except rootView comes from a lookup below the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.tortanix.android.view.newMaterial.NetworkOverlayView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.Layout;
import app.di.ResourceIds;

public final class RemoteDepositStartBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView checkBackImage;

  @NonNull
  public final LinearLayout checkBackLayout;

  @NonNull
  public final ImageView checkFrontImage;

  @NonNull
  public final LinearLayout checkFrontLayout;

  @NonNull
  public final LinearLayout depositFrontBackContainer;

  /**
   * Bound through ResourceIds.ncuaImage, not the ncua_img constant that RemoteDepositMenuBinding
   * uses for its image.
   */
  @NonNull
  public final ImageView ncuaImage;

  /**
   * Looked up by the networkOverlay ID, while the form and menu bindings use networkOverlayView.
   * Code shared across these screens must use each class's own field name.
   */
  @NonNull
  public final NetworkOverlayView networkOverlay;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final TextView remoteDepositCheckBackLabel;

  @NonNull
  public final TextView remoteDepositCheckFrontLabel;

  @NonNull
  public final LinearLayout remoteDepositMainLayout;

  /**
   * A ScrollView found by ID below the root, not the root itself. getRoot returns the
   * RelativeLayout, so code that needs the scrolling container must use this field.
   */
  @NonNull
  public final ScrollView remoteDepositRootView;

  @NonNull
  public final TextView takePictureBackPrompt;

  @NonNull
  public final TextView takePictureFrontPrompt;

  /**
   * Typed as MaterialButton here, while RemoteDepositMenuBinding types its viewLimitsButton as
   * Button. Each bind casts the view to its own field's type.
   */
  @NonNull
  public final MaterialButton viewLimitsButton;

  /**
   * Takes the root and fifteen views in field order, and bind passes them by position. Reordering
   * the parameters without updating bind would swap views of the same type, such as the two label
   * TextViews or the two prompts.
   */
  public RemoteDepositStartBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkBackImage, @NonNull LinearLayout checkBackLayout,
      @NonNull ImageView checkFrontImage, @NonNull LinearLayout checkFrontLayout,
      @NonNull LinearLayout depositFrontBackContainer, @NonNull ImageView ncuaImage,
      @NonNull NetworkOverlayView networkOverlay, @NonNull MaterialButton nextButton,
      @NonNull TextView remoteDepositCheckBackLabel, @NonNull TextView remoteDepositCheckFrontLabel,
      @NonNull LinearLayout remoteDepositMainLayout, @NonNull ScrollView remoteDepositRootView,
      @NonNull TextView takePictureBackPrompt, @NonNull TextView takePictureFrontPrompt,
      @NonNull MaterialButton viewLimitsButton) {
    this.rootView = rootView;
    this.checkBackImage = checkBackImage;
    this.checkBackLayout = checkBackLayout;
    this.checkFrontImage = checkFrontImage;
    this.checkFrontLayout = checkFrontLayout;
    this.depositFrontBackContainer = depositFrontBackContainer;
    this.ncuaImage = ncuaImage;
    this.networkOverlay = networkOverlay;
    this.nextButton = nextButton;
    this.remoteDepositCheckBackLabel = remoteDepositCheckBackLabel;
    this.remoteDepositCheckFrontLabel = remoteDepositCheckFrontLabel;
    this.remoteDepositMainLayout = remoteDepositMainLayout;
    this.remoteDepositRootView = remoteDepositRootView;
    this.takePictureBackPrompt = takePictureBackPrompt;
    this.takePictureFrontPrompt = takePictureFrontPrompt;
    this.viewLimitsButton = viewLimitsButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteDepositStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteDepositStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is this layout's root, which bind needs,
    // rather than the parent.
    View root = inflater.inflate(Layout.fragment_remote_deposit_start, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteDepositStartBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, which after a break is the first missing view.
    int id;
    missingId: {
      id = ResourceIds.checkBackImage;
      // Each assignment casts the generic result. A view of another class under this ID throws
      // ClassCastException instead of the NullPointerException below.
      ImageView checkBackImage = ViewBindings.findChildViewById(rootView, id);
      if (checkBackImage == null) {
        break missingId;
      }

      id = ResourceIds.checkBackLayout;
      LinearLayout checkBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkBackLayout == null) {
        break missingId;
      }

      id = ResourceIds.checkFrontImage;
      ImageView checkFrontImage = ViewBindings.findChildViewById(rootView, id);
      if (checkFrontImage == null) {
        break missingId;
      }

      id = ResourceIds.checkFrontLayout;
      LinearLayout checkFrontLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkFrontLayout == null) {
        break missingId;
      }

      id = ResourceIds.depositFrontBackContainer;
      LinearLayout depositFrontBackContainer = ViewBindings.findChildViewById(rootView, id);
      if (depositFrontBackContainer == null) {
        break missingId;
      }

      id = ResourceIds.ncuaImage;
      ImageView ncuaImage = ViewBindings.findChildViewById(rootView, id);
      if (ncuaImage == null) {
        break missingId;
      }

      id = ResourceIds.networkOverlay;
      NetworkOverlayView networkOverlay = ViewBindings.findChildViewById(rootView, id);
      if (networkOverlay == null) {
        break missingId;
      }

      id = ResourceIds.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = ResourceIds.remoteDeposit_checkBack_label;
      TextView remoteDepositCheckBackLabel = ViewBindings.findChildViewById(rootView, id);
      if (remoteDepositCheckBackLabel == null) {
        break missingId;
      }

      id = ResourceIds.remoteDeposit_checkFront_label;
      TextView remoteDepositCheckFrontLabel = ViewBindings.findChildViewById(rootView, id);
      if (remoteDepositCheckFrontLabel == null) {
        break missingId;
      }

      id = ResourceIds.remoteDepositMainLayout;
      LinearLayout remoteDepositMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (remoteDepositMainLayout == null) {
        break missingId;
      }

      // This ScrollView must sit below the root to be found, since findChildViewById never returns
      // the root itself.
      id = ResourceIds.remoteDeposit_rootView;
      ScrollView remoteDepositRootView = ViewBindings.findChildViewById(rootView, id);
      if (remoteDepositRootView == null) {
        break missingId;
      }

      id = ResourceIds.takePictureBackPrompt;
      TextView takePictureBackPrompt = ViewBindings.findChildViewById(rootView, id);
      if (takePictureBackPrompt == null) {
        break missingId;
      }

      id = ResourceIds.takePictureFrontPrompt;
      TextView takePictureFrontPrompt = ViewBindings.findChildViewById(rootView, id);
      if (takePictureFrontPrompt == null) {
        break missingId;
      }

      id = ResourceIds.viewLimitsButton;
      MaterialButton viewLimitsButton = ViewBindings.findChildViewById(rootView, id);
      if (viewLimitsButton == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast throws ClassCastException if the
      // inflated root is not a RelativeLayout.
      return new RemoteDepositStartBinding((RelativeLayout) rootView, checkBackImage,
          checkBackLayout, checkFrontImage, checkFrontLayout, depositFrontBackContainer, ncuaImage,
          networkOverlay, nextButton, remoteDepositCheckBackLabel, remoteDepositCheckFrontLabel,
          remoteDepositMainLayout, remoteDepositRootView, takePictureBackPrompt,
          takePictureFrontPrompt, viewLimitsButton);
    }
    // Example: if both prompts are missing, takePictureBackPrompt is checked first. The message
    // names that ID, and the front prompt is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
