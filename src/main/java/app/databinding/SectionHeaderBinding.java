/*
 * Binds a section header rooted in a LinearLayoutCompat that contains a header label. bind finds
 * the label by ID and throws a NullPointerException with its resource name if it is absent. bind
 * then fills sectionHeader with the root itself, so sectionHeader and rootView are one object.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.ResourceIds;

public final class SectionHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView headerLabel;

  @NonNull
  public final LinearLayoutCompat sectionHeader;

  public SectionHeaderBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView headerLabel,
      @NonNull LinearLayoutCompat sectionHeader) {
    this.rootView = rootView;
    this.headerLabel = headerLabel;
    this.sectionHeader = sectionHeader;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionHeaderBinding bind(@NonNull View rootView) {
    TextView headerLabel = ViewBindings.findChildViewById(rootView, ResourceIds.headerLabel);
    if (headerLabel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.headerLabel)));
    }

    // Cast rather than looked up, because findChildViewById searches only below the root. The cast
    // throws ClassCastException for any other root type.
    LinearLayoutCompat sectionHeader = (LinearLayoutCompat) rootView;

    return new SectionHeaderBinding((LinearLayoutCompat) rootView, headerLabel, sectionHeader);
  }
}
