/*
 * Binds the main activity layout: a RelativeLayout root holding a fragment container, a network
 * overlay view and a toolbar. inflate builds the view tree from the activity_main layout and
 * passes it to bind. bind looks up the three children in order and throws a NullPointerException
 * naming the first missing ID. The constructor sets the final fields once, and getRoot returns the
 * root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;

import app.di.Layout;
import app.di.ResourceIds;
import com.tortanix.android.view.newMaterial.NetworkOverlayView;

public final class MainActivityBinding implements androidx.viewbinding.ViewBinding {
    public final FragmentContainerView navHostFragment;
    public final NetworkOverlayView networkOverlay;
    public final RelativeLayout rootView;
    public final Toolbar toolbar;

    public MainActivityBinding(RelativeLayout relativeLayout, FragmentContainerView fragmentContainerView, NetworkOverlayView networkOverlayView, Toolbar toolbar) {
        this.rootView = relativeLayout;
        this.navHostFragment = fragmentContainerView;
        this.networkOverlay = networkOverlayView;
        this.toolbar = toolbar;
    }

    public static MainActivityBinding bind(View view) {
        // i10 keeps the ID of the lookup that failed, and the error path below turns it into a
        // resource name; with the fragment container present but networkOverlay absent, the
        // message names networkOverlay and toolbar is never searched.
        int i10 = ResourceIds.nav_host_fragment;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
        if (fragmentContainerView != null) {
            i10 = ResourceIds.networkOverlay;
            NetworkOverlayView networkOverlayView = (NetworkOverlayView) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
            if (networkOverlayView != null) {
                i10 = ResourceIds.toolbar;
                Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
                if (toolbar != null) {
                    return new MainActivityBinding((RelativeLayout) view, fragmentContainerView, networkOverlayView, toolbar);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i10);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static MainActivityBinding inflate(LayoutInflater layoutInflater) {
        // Passes no parent, so the inflated root's XML layout parameters are not resolved against
        // a container and the view is not attached to anything.
        return inflate(layoutInflater, null, false);
    }

    public static MainActivityBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z10) {
        // attachToRoot is passed as false so the inflater returns the new root itself rather than
        // viewGroup. Attaching happens separately below when z10 is true, which needs a non-null
        // viewGroup or addView throws.
        View inflate = layoutInflater.inflate(Layout.activity_main, viewGroup, false);
        if (z10) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
