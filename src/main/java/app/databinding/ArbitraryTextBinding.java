/*
 * Holds typed references to a LinearLayoutCompat root and the single TextView beneath it. bind
 * finds that TextView once, so callers do not have to look it up again.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di.ResourceIds;

public final class ArbitraryTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView arbitraryTextView;

  public ArbitraryTextBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView arbitraryTextView) {
    this.rootView = rootView;
    this.arbitraryTextView = arbitraryTextView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ArbitraryTextBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump past the constructor call. id keeps the ID that
    // was being searched, so the exception below can name it.
    missingId: {
      id = ResourceIds.arbitraryTextView;
      TextView arbitraryTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (arbitraryTextView == null) {
        break missingId;
      }

      return new ArbitraryTextBinding((LinearLayoutCompat) rootView, arbitraryTextView);
    }
    // Reached only after a break. getResourceName turns the int ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
