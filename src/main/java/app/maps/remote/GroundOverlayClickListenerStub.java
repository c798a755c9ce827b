/*
 * Receiving end of the ground-overlay click callback. For code 1 it wraps the incoming binder as
 * an IGroundOverlayDelegate and passes it to onGroundOverlayClick.
 */
package app.maps.remote;

import android.os.Parcel;

import mapscore.GroundOverlayDelegateFactory;
import mapscore.IGroundOverlayDelegate;
import mapscore.ParcelUtils;
import mapscore.RemoteStub;

public abstract class GroundOverlayClickListenerStub extends RemoteStub implements GroundOverlayClickListener {
    public GroundOverlayClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnGroundOverlayClickListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
        if (code != 1) {
            return false;
        }
        // The overlay binder is the only argument; the delegate factory decides how the raw binder
        // becomes a delegate.
        IGroundOverlayDelegate groundOverlay = GroundOverlayDelegateFactory.asInterface(in.readStrongBinder());
        ParcelUtils.checkNoDataRemaining(in);
        onGroundOverlayClick(groundOverlay);
        // Written after the listener returns, so the reply only reports success once the handler
        // has finished.
        out.writeNoException();
        return true;
    }
}
