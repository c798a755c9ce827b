/*
 * Binds a layout holding a web view, agree and cancel buttons and a network overlay view into one
 * holder with typed fields. inflate builds the tree and passes it to bind. bind checks the four
 * children in the order agreeButton, cancelButton, networkOverlay, webView and throws a
 * NullPointerException naming the first one that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.Layout;
import app.di.ResourceIds;

import com.google.android.material.button.MaterialButton;
import com.tortanix.android.view.newMaterial.NetworkOverlayView;

public final class DisclosureBinding implements ViewBinding {
  /**
   * getRoot returns this RelativeLayout, the view callers attach or set as content.
   */
  public final RelativeLayout rootView;

  public final MaterialButton agreeButton;

  public final MaterialButton cancelButton;

  public final NetworkOverlayView networkOverlay;

  public final WebView webView;

  public DisclosureBinding(RelativeLayout rootView, MaterialButton agreeButton,
      MaterialButton cancelButton, NetworkOverlayView networkOverlay, WebView webView) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.cancelButton = cancelButton;
    this.networkOverlay = networkOverlay;
    this.webView = webView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DisclosureBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DisclosureBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached even when a parent is given, so the parent only supplies layout parameters
    // and bind always receives the layout root.
    View root = inflater.inflate(Layout.fragment_tortanix_disclosure, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static DisclosureBinding bind(View rootView) {
    int id;
    // A break leaves the block with id set to the lookup that failed, and that id feeds the
    // message below.
    missingId: {
      id = ResourceIds.agreeButton;
      MaterialButton agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = ResourceIds.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ResourceIds.networkOverlay;
      NetworkOverlayView networkOverlay = ViewBindings.findChildViewById(rootView, id);
      if (networkOverlay == null) {
        break missingId;
      }

      id = ResourceIds.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a RelativeLayout.
      return new DisclosureBinding((RelativeLayout) rootView, agreeButton, cancelButton,
          networkOverlay, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
