/*
 * Receiving end of a location-source delegate. Code 1 hands it a location-change listener through
 * setCallback, and code 2 calls deactivate. The listener arrives as a binder and becomes either
 * the in-process LocationChangeListener or a LocationChangeListenerProxy around the binder.
 */
package app.maps.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import mapscore.ParcelUtils;
import mapscore.RemoteStub;

public abstract class LocationSourceStub extends RemoteStub implements MapCallback {
    public LocationSourceStub() {
        super("com.google.android.gms.maps.internal.ILocationSourceDelegate");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
        if (code == 1) {
            IBinder binder = in.readStrongBinder();
            LocationChangeListener listener;
            // A null binder is passed on as a null listener rather than wrapped, so setCallback
            // must accept null.
            if (binder == null) {
                listener = null;
            } else {
                // Use the in-process implementation when there is one, else wrap the binder in a proxy
                IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IOnLocationChangeListener");
                // The descriptor queried is the same one the proxy's constructor uses; a local
                // object of another type still falls back to a proxy.
                listener = local instanceof LocationChangeListener ? (LocationChangeListener) local : new LocationChangeListenerProxy(binder);
            }
            ParcelUtils.checkNoDataRemaining(in);
            setCallback(listener);
        } else if (code != 2) {
            return false;
        } else {
            // Code 2 has no arguments and is not followed by a remaining-data check.
            deactivate();
        }
        out.writeNoException();
        return true;
    }
}
