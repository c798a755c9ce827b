/*
 * Receiving end of the info-window close callback. For code 1 it wraps the marker binder as an
 * IMarkerDelegate and passes it to onInfoWindowClose.
 */
package app.maps.remote;

import android.os.Parcel;

import mapscore.IMarkerDelegate;
import mapscore.MarkerDelegateFactory;
import mapscore.ParcelUtils;
import mapscore.RemoteStub;

public abstract class InfoWindowCloseListenerStub extends RemoteStub implements InfoWindowCloseListener {
    public InfoWindowCloseListenerStub() {
        super("com.google.android.gms.maps.internal.IOnInfoWindowCloseListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
        if (code != 1) {
            return false;
        }
        IMarkerDelegate marker = MarkerDelegateFactory.asInterface(in.readStrongBinder());
        // Runs after the single marker binder has been read, before the listener is called.
        ParcelUtils.checkNoDataRemaining(in);
        onInfoWindowClose(marker);
        // Written only once onInfoWindowClose has returned without throwing.
        out.writeNoException();
        return true;
    }
}
