/*
 * Inflates or binds the view tree of Layout.fragment_remote_deposit_verification. It holds the
 * RelativeLayout root, ten descendant views, and the root again as contentLayout. The two inflate
 * overloads produce a root view and hand it to bind. bind resolves each descendant in a fixed
 * order and either builds the holder or throws a NullPointerException naming the first ID not
 * found. Callers reach the views only through the final fields, so the tree must contain every
 * listed ID for bind to succeed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.tortanix.android.view.newMaterial.NetworkOverlayView;
import com.tortanix.android.view.newMaterial.OneLineItemView;
import com.tortanix.android.view.newMaterial.OverlineItemView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di.Layout;
import app.di.ResourceIds;

public final class RemoteDepositVerificationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ncuaImage;

  @NonNull
  public final NetworkOverlayView networkOverlay;

  @NonNull
  public final OverlineItemView rdcVerificationAmount;

  @NonNull
  public final ImageView rdcVerificationCheckBack;

  @NonNull
  public final ImageView rdcVerificationCheckFront;

  @NonNull
  public final MaterialButton rdcVerificationDepositButton;

  @NonNull
  public final OverlineItemView rdcVerificationDescription;

  @NonNull
  public final OneLineItemView rdcVerificationDisclaimerButton;

  @NonNull
  public final OverlineItemView rdcVerificationSuffix;

  /**
   * This is the same object as rootView, since bind assigns the cast root here rather than looking
   * up a child.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout transferInputLinearLayout;

  public RemoteDepositVerificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ncuaImage, @NonNull NetworkOverlayView networkOverlay,
      @NonNull OverlineItemView rdcVerificationAmount,
      @NonNull ImageView rdcVerificationCheckBack, @NonNull ImageView rdcVerificationCheckFront,
      @NonNull MaterialButton rdcVerificationDepositButton,
      @NonNull OverlineItemView rdcVerificationDescription,
      @NonNull OneLineItemView rdcVerificationDisclaimerButton,
      @NonNull OverlineItemView rdcVerificationSuffix, @NonNull RelativeLayout contentLayout,
      @NonNull LinearLayout transferInputLinearLayout) {
    this.rootView = rootView;
    this.ncuaImage = ncuaImage;
    this.networkOverlay = networkOverlay;
    this.rdcVerificationAmount = rdcVerificationAmount;
    this.rdcVerificationCheckBack = rdcVerificationCheckBack;
    this.rdcVerificationCheckFront = rdcVerificationCheckFront;
    this.rdcVerificationDepositButton = rdcVerificationDepositButton;
    this.rdcVerificationDescription = rdcVerificationDescription;
    this.rdcVerificationDisclaimerButton = rdcVerificationDisclaimerButton;
    this.rdcVerificationSuffix = rdcVerificationSuffix;
    this.contentLayout = contentLayout;
    this.transferInputLinearLayout = transferInputLinearLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteDepositVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent. The resulting root gets no layout parameters from a
    // parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteDepositVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps inflate from attaching the view itself. When attachToParent is
    // true, addView below does the attaching, which requires parent to be non-null. In both cases
    // bind runs on the inflated root, not on parent.
    View root = inflater.inflate(Layout.fragment_remote_deposit_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteDepositVerificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ten descendants are looked up, each preceded by an assignment to id, so a break always
      // leaves id at the failing one. For example, if the deposit button is absent, id equals
      // ResourceIds.rdcVerificationDepositButton. The description, disclaimer, suffix and linear
      // layout lookups then never run.
      id = ResourceIds.ncua_img;
      ImageView ncuaImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ncuaImage == null) {
        break missingId;
      }

      id = ResourceIds.networkOverlay;
      // Custom view types are cast directly from the lookup result. A view with this ID but a
      // different class throws ClassCastException, not the missing-ID exception.
      NetworkOverlayView networkOverlay = (NetworkOverlayView) ViewBindings.findChildViewById(rootView, id);
      if (networkOverlay == null) {
        break missingId;
      }

      id = ResourceIds.rdcVerificationAmount;
      OverlineItemView rdcVerificationAmount = (OverlineItemView) ViewBindings.findChildViewById(rootView, id);
      if (rdcVerificationAmount == null) {
        break missingId;
      }

      id = ResourceIds.rdcVerificationCheckBack;
      ImageView rdcVerificationCheckBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rdcVerificationCheckBack == null) {
        break missingId;
      }

      id = ResourceIds.rdcVerificationCheckFront;
      ImageView rdcVerificationCheckFront = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rdcVerificationCheckFront == null) {
        break missingId;
      }

      id = ResourceIds.rdcVerificationDepositButton;
      MaterialButton rdcVerificationDepositButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (rdcVerificationDepositButton == null) {
        break missingId;
      }

      id = ResourceIds.rdcVerificationDescription;
      OverlineItemView rdcVerificationDescription = (OverlineItemView) ViewBindings.findChildViewById(rootView, id);
      if (rdcVerificationDescription == null) {
        break missingId;
      }

      id = ResourceIds.rdcVerificationDisclaimerButton;
      OneLineItemView rdcVerificationDisclaimerButton = (OneLineItemView) ViewBindings.findChildViewById(rootView, id);
      if (rdcVerificationDisclaimerButton == null) {
        break missingId;
      }

      id = ResourceIds.rdcVerificationSuffix;
      OverlineItemView rdcVerificationSuffix = (OverlineItemView) ViewBindings.findChildViewById(rootView, id);
      if (rdcVerificationSuffix == null) {
        break missingId;
      }

      // contentLayout needs no lookup and cannot be missing, so it is assigned between the suffix
      // and linear layout lookups without a null check. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      // This is the last lookup. If it fails, the message names
      // ResourceIds.transferInput_mainLayout_linearLayout even though every earlier view was
      // found.
      id = ResourceIds.transferInput_mainLayout_linearLayout;
      LinearLayout transferInputLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (transferInputLinearLayout == null) {
        break missingId;
      }

      return new RemoteDepositVerificationBinding((RelativeLayout) rootView, ncuaImage,
          networkOverlay, rdcVerificationAmount, rdcVerificationCheckBack, rdcVerificationCheckFront,
          rdcVerificationDepositButton, rdcVerificationDescription, rdcVerificationDisclaimerButton,
          rdcVerificationSuffix, contentLayout, transferInputLinearLayout);
    }
    // getResourceName maps the stored int ID to its full resource name, which the message appends
    // after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
