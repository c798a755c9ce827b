/*
 * Receiving end of the panorama-ready callback. For code 1 it reads a binder, turns it into a
 * StreetViewPanoramaDelegate and passes it to onStreetViewPanoramaReady. The delegate is the
 * in-process object when the binder has one under the panorama descriptor; otherwise it is a
 * StreetViewPanoramaProxy around the binder.
 */
package app.maps.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import mapscore.ParcelUtils;
import mapscore.RemoteStub;

public abstract class StreetViewReadyCallbackStub extends RemoteStub implements StreetViewReadyCallback {
    public StreetViewReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnStreetViewPanoramaReadyCallback");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
        if (code != 1) {
            return false;
        }
        IBinder binder = in.readStrongBinder();
        StreetViewPanoramaDelegate panorama;
        // A null binder becomes a null panorama rather than a proxy, so the callback must accept
        // null.
        if (binder == null) {
            panorama = null;
        } else {
            // Use the in-process implementation when there is one, else wrap the binder in a proxy
            IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
            // The descriptor queried is the one StreetViewPanoramaProxy is built with; a local
            // object of another type still falls back to a proxy.
            panorama = local instanceof StreetViewPanoramaDelegate ? (StreetViewPanoramaDelegate) local : new StreetViewPanoramaProxy(binder);
        }
        // Runs after the binder is read and before the callback is invoked.
        ParcelUtils.checkNoDataRemaining(in);
        onStreetViewPanoramaReady(panorama);
        // Written only after the callback returns.
        out.writeNoException();
        return true;
    }
}
