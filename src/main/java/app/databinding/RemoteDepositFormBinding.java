/*
 * Binds the views of a form screen rooted in a ScrollView. These include amount and description
 * inputs with their TextInputLayout wrappers, front and back image containers and images, and a
 * confirmation text. The rest are back, continue, retake and verify buttons, a verify check mark,
 * a picker item view and a network overlay. inflate builds the tree from
 * Layout.fragment_remote_deposit_form and passes its root to bind. bind finds seventeen children
 * by ID in the order shown and throws a NullPointerException naming the first one absent. The
 * object only stores references: it adds no listeners and reads no values.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tortanix.android.view.newMaterial.NetworkOverlayView;
import com.tortanix.android.view.newMaterial.TwoLineItemView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.Layout;
import app.di.ResourceIds;

public final class RemoteDepositFormBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * amountLayout and amountText are found by separate IDs, so both must exist in the layout. bind
   * does not check how they are nested.
   */
  @NonNull
  public final TextInputLayout amountLayout;

  @NonNull
  public final TextInputEditText amountText;

  @NonNull
  public final LinearLayout backContainer;

  @NonNull
  public final ImageView checkBackImage;

  @NonNull
  public final ImageView checkFrontImage;

  @NonNull
  public final TextView confirmationInfo;

  @NonNull
  public final TextInputLayout descriptionLayout;

  @NonNull
  public final TextInputEditText descriptionText;

  @NonNull
  public final MaterialButton formBackButton;

  @NonNull
  public final MaterialButton formContinueButton;

  @NonNull
  public final LinearLayout frontContainer;

  @NonNull
  public final LinearLayout inputContainer;

  /**
   * bind only requires that the view with this ID is a NetworkOverlayView. If it is another class,
   * the assignment from findChildViewById throws ClassCastException.
   */
  @NonNull
  public final NetworkOverlayView networkOverlayView;

  @NonNull
  public final MaterialButton retakeButton;

  @NonNull
  public final TwoLineItemView suffixPicker;

  @NonNull
  public final ImageView verifyCheckMark;

  @NonNull
  public final MaterialButton verifyImageButton;

  /**
   * Takes the root and seventeen views in field order. bind passes them by position, so reordering
   * these parameters without updating bind would silently swap views of the same type, such as the
   * four MaterialButtons.
   */
  public RemoteDepositFormBinding(@NonNull ScrollView rootView,
      @NonNull TextInputLayout amountLayout, @NonNull TextInputEditText amountText,
      @NonNull LinearLayout backContainer, @NonNull ImageView checkBackImage,
      @NonNull ImageView checkFrontImage, @NonNull TextView confirmationInfo,
      @NonNull TextInputLayout descriptionLayout, @NonNull TextInputEditText descriptionText,
      @NonNull MaterialButton formBackButton, @NonNull MaterialButton formContinueButton,
      @NonNull LinearLayout frontContainer, @NonNull LinearLayout inputContainer,
      @NonNull NetworkOverlayView networkOverlayView, @NonNull MaterialButton retakeButton,
      @NonNull TwoLineItemView suffixPicker, @NonNull ImageView verifyCheckMark,
      @NonNull MaterialButton verifyImageButton) {
    this.rootView = rootView;
    this.amountLayout = amountLayout;
    this.amountText = amountText;
    this.backContainer = backContainer;
    this.checkBackImage = checkBackImage;
    this.checkFrontImage = checkFrontImage;
    this.confirmationInfo = confirmationInfo;
    this.descriptionLayout = descriptionLayout;
    this.descriptionText = descriptionText;
    this.formBackButton = formBackButton;
    this.formContinueButton = formContinueButton;
    this.frontContainer = frontContainer;
    this.inputContainer = inputContainer;
    this.networkOverlayView = networkOverlayView;
    this.retakeButton = retakeButton;
    this.suffixPicker = suffixPicker;
    this.verifyCheckMark = verifyCheckMark;
    this.verifyImageButton = verifyImageButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteDepositFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteDepositFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns this layout's root rather than the parent.
    // bind therefore searches the right tree.
    View root = inflater.inflate(Layout.fragment_remote_deposit_form, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteDepositFormBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it names the first view that was not found.
    int id;
    missingId: {
      id = ResourceIds.amountLayout;
      // findChildViewById returns an unchecked generic result. A view with this ID but of a
      // different class throws ClassCastException at this assignment rather than the
      // NullPointerException below.
      TextInputLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = ResourceIds.amountText;
      TextInputEditText amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ResourceIds.backContainer;
      LinearLayout backContainer = ViewBindings.findChildViewById(rootView, id);
      if (backContainer == null) {
        break missingId;
      }

      id = ResourceIds.checkBackImage;
      ImageView checkBackImage = ViewBindings.findChildViewById(rootView, id);
      if (checkBackImage == null) {
        break missingId;
      }

      id = ResourceIds.checkFrontImage;
      ImageView checkFrontImage = ViewBindings.findChildViewById(rootView, id);
      if (checkFrontImage == null) {
        break missingId;
      }

      id = ResourceIds.confirmationInfo;
      TextView confirmationInfo = ViewBindings.findChildViewById(rootView, id);
      if (confirmationInfo == null) {
        break missingId;
      }

      id = ResourceIds.descriptionLayout;
      TextInputLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = ResourceIds.descriptionText;
      TextInputEditText descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The four MaterialButtons are matched purely by ID. Swapping two of these IDs in the layout
      // would bind the wrong buttons without any error.
      id = ResourceIds.formBackButton;
      MaterialButton formBackButton = ViewBindings.findChildViewById(rootView, id);
      if (formBackButton == null) {
        break missingId;
      }

      id = ResourceIds.formContinueButton;
      MaterialButton formContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (formContinueButton == null) {
        break missingId;
      }

      id = ResourceIds.frontContainer;
      LinearLayout frontContainer = ViewBindings.findChildViewById(rootView, id);
      if (frontContainer == null) {
        break missingId;
      }

      id = ResourceIds.inputContainer;
      LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = ResourceIds.networkOverlayView;
      NetworkOverlayView networkOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (networkOverlayView == null) {
        break missingId;
      }

      id = ResourceIds.retakeButton;
      MaterialButton retakeButton = ViewBindings.findChildViewById(rootView, id);
      if (retakeButton == null) {
        break missingId;
      }

      // suffixPicker must be a TwoLineItemView. Any other view under this ID fails at the
      // assignment, not at the null check.
      id = ResourceIds.suffixPicker;
      TwoLineItemView suffixPicker = ViewBindings.findChildViewById(rootView, id);
      if (suffixPicker == null) {
        break missingId;
      }

      id = ResourceIds.verifyCheckMark;
      ImageView verifyCheckMark = ViewBindings.findChildViewById(rootView, id);
      if (verifyCheckMark == null) {
        break missingId;
      }

      id = ResourceIds.verifyImageButton;
      MaterialButton verifyImageButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyImageButton == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view. The cast throws ClassCastException
      // if the inflated root is not a ScrollView.
      return new RemoteDepositFormBinding((ScrollView) rootView, amountLayout, amountText,
          backContainer, checkBackImage, checkFrontImage, confirmationInfo, descriptionLayout,
          descriptionText, formBackButton, formContinueButton, frontContainer, inputContainer,
          networkOverlayView, retakeButton, suffixPicker, verifyCheckMark, verifyImageButton);
    }
    // Example: if amountLayout is present but amountText is absent, the block breaks right after
    // the second lookup. id then equals ResourceIds.amountText, and the message ends with that
    // ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
