/*
 * Binds a state overlay layout with three panes, for loading, error and no data. Each pane has its
 * own root and message views, and the layout also holds a progress bar, an error image and a retry
 * prompt. There is no inflate method, so the caller passes an existing RelativeLayout root to
 * bind. bind looks up eleven children in field order and throws a NullPointerException naming the
 * first missing id. noDataContainer is not looked up.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.ResourceIds;

public final class StateLayoutBinding implements ViewBinding {
  /**
   * The same object as noDataContainer, because bind stores the root in both.
   */
  public final RelativeLayout rootView;

  public final LinearLayoutCompat errorBackground;

  public final ImageView errorImage;

  public final TextView errorMessage;

  public final RelativeLayout errorRoot;

  public final LinearLayoutCompat loadingBackground;

  public final TextView loadingMessage;

  public final RelativeLayout loadingRoot;

  /**
   * Unlike the other pane roots, this is the layout root itself rather than a child, so it is the
   * same object as rootView.
   */
  public final RelativeLayout noDataContainer;

  public final TextView noDataMessage;

  public final RelativeLayout noDataRoot;

  public final ProgressBar progressBar;

  public final TextView tapRetryText;

  public StateLayoutBinding(RelativeLayout rootView, LinearLayoutCompat errorBackground,
      ImageView errorImage, TextView errorMessage, RelativeLayout errorRoot,
      LinearLayoutCompat loadingBackground, TextView loadingMessage, RelativeLayout loadingRoot,
      RelativeLayout noDataContainer, TextView noDataMessage, RelativeLayout noDataRoot,
      ProgressBar progressBar, TextView tapRetryText) {
    this.rootView = rootView;
    this.errorBackground = errorBackground;
    this.errorImage = errorImage;
    this.errorMessage = errorMessage;
    this.errorRoot = errorRoot;
    this.loadingBackground = loadingBackground;
    this.loadingMessage = loadingMessage;
    this.loadingRoot = loadingRoot;
    this.noDataContainer = noDataContainer;
    this.noDataMessage = noDataMessage;
    this.noDataRoot = noDataRoot;
    this.progressBar = progressBar;
    this.tapRetryText = tapRetryText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static StateLayoutBinding bind(View rootView) {
    int id;
    // Each break carries out the id of the failed lookup. With both loadingRoot and progressBar
    // absent, the message names loadingRoot.
    missingId: {
      id = ResourceIds.errorBackground;
      LinearLayoutCompat errorBackground = ViewBindings.findChildViewById(rootView, id);
      if (errorBackground == null) {
        break missingId;
      }

      id = ResourceIds.errorImage;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = ResourceIds.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = ResourceIds.errorRoot;
      RelativeLayout errorRoot = ViewBindings.findChildViewById(rootView, id);
      if (errorRoot == null) {
        break missingId;
      }

      id = ResourceIds.loadingBackground;
      LinearLayoutCompat loadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (loadingBackground == null) {
        break missingId;
      }

      id = ResourceIds.loadingMessage;
      TextView loadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (loadingMessage == null) {
        break missingId;
      }

      id = ResourceIds.loadingRoot;
      RelativeLayout loadingRoot = ViewBindings.findChildViewById(rootView, id);
      if (loadingRoot == null) {
        break missingId;
      }

      // Taken from the root by cast with no lookup, so id is not updated here and the missing-view
      // error never names it. A root of another type fails here with ClassCastException before the
      // remaining lookups run.
      RelativeLayout noDataContainer = (RelativeLayout) rootView;

      id = ResourceIds.noDataMessage;
      TextView noDataMessage = ViewBindings.findChildViewById(rootView, id);
      if (noDataMessage == null) {
        break missingId;
      }

      id = ResourceIds.noDataRoot;
      RelativeLayout noDataRoot = ViewBindings.findChildViewById(rootView, id);
      if (noDataRoot == null) {
        break missingId;
      }

      id = ResourceIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.tapRetryText;
      TextView tapRetryText = ViewBindings.findChildViewById(rootView, id);
      if (tapRetryText == null) {
        break missingId;
      }

      // The repeated cast of rootView cannot fail at this point, because the same cast already
      // succeeded for noDataContainer.
      return new StateLayoutBinding((RelativeLayout) rootView, errorBackground, errorImage,
          errorMessage, errorRoot, loadingBackground, loadingMessage, loadingRoot, noDataContainer,
          noDataMessage, noDataRoot, progressBar, tapRetryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
