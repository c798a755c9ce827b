/*
 * Binds the notification detail layout: a RelativeLayout root with a network overlay, the
 * preauthInfo layout, a recycler and the LinearLayoutCompat recyclerContainer. inflate builds it
 * from the activity_notification_detail layout and hands it to bind. bind checks four child IDs in
 * order and throws a NullPointerException naming the first one absent. Otherwise it casts the root
 * and fills the final fields through the constructor, and getRoot returns that root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.di.Layout;
import app.di.ResourceIds;
import com.tortanix.android.neorecycler.TortanixNeoRecyclerView;
import com.tortanix.android.view.newMaterial.NetworkOverlayView;

public final class NotificationDetailBinding implements androidx.viewbinding.ViewBinding {
    public final NetworkOverlayView networkOverlay;
    public final LinearLayout preauthInfo;
    public final TortanixNeoRecyclerView recycler;
    public final LinearLayoutCompat recyclerContainer;
    public final RelativeLayout rootView;

    public NotificationDetailBinding(RelativeLayout relativeLayout, NetworkOverlayView networkOverlayView, LinearLayout linearLayout, TortanixNeoRecyclerView tortanixNeoRecyclerView, LinearLayoutCompat linearLayoutCompat) {
        this.rootView = relativeLayout;
        this.networkOverlay = networkOverlayView;
        this.preauthInfo = linearLayout;
        this.recycler = tortanixNeoRecyclerView;
        this.recyclerContainer = linearLayoutCompat;
    }

    public static NotificationDetailBinding bind(View view) {
        // Lookups run in the order networkOverlay, preauthInfo, recycler, recyclerContainer. When
        // several are absent, only the first in this order is reported, because the chain stops at
        // the first null.
        int i10 = ResourceIds.networkOverlay;
        NetworkOverlayView networkOverlayView = (NetworkOverlayView) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
        if (networkOverlayView != null) {
            i10 = ResourceIds.preauthInfo;
            LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
            if (linearLayout != null) {
                i10 = ResourceIds.recycler;
                TortanixNeoRecyclerView tortanixNeoRecyclerView = (TortanixNeoRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
                if (tortanixNeoRecyclerView != null) {
                    i10 = ResourceIds.recyclerContainer;
                    LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(view, i10);
                    if (linearLayoutCompat != null) {
                        // The root cast assumes the layout's top element is a RelativeLayout. It
                        // happens after all four lookups, so a wrong root type surfaces as
                        // ClassCastException only when every child exists.
                        return new NotificationDetailBinding((RelativeLayout) view, networkOverlayView, linearLayout, tortanixNeoRecyclerView, linearLayoutCompat);
                    }
                }
            }
        }
        // i10 holds the ID of the failed lookup, and getResourceName gives its full resource name
        // for the message.
        String resourceName = view.getResources().getResourceName(i10);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static NotificationDetailBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static NotificationDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z10) {
        // Inflating with viewGroup as parent but attachToRoot false lets the root take layout
        // parameters suited to that parent, while the returned view is still the new root. It is
        // added to viewGroup only when z10 is true.
        View inflate = layoutInflater.inflate(Layout.activity_notification_detail, viewGroup, false);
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
