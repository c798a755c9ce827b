/*
 * Receiving end of the marker-drag callbacks. Codes 1, 2 and 3 each read one marker binder, wrap
 * it and call onMarkerDragStart, onMarkerDrag or onMarkerDragEnd respectively.
 */
package app.maps.remote;

import android.os.Parcel;

import mapscore.IMarkerDelegate;
import mapscore.MarkerDelegateFactory;
import mapscore.ParcelUtils;
import mapscore.RemoteStub;

public abstract class MarkerDragListenerStub extends RemoteStub implements MarkerDragListener {
    public MarkerDragListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMarkerDragListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
        // Declared once and assigned in whichever branch runs; each branch reads and checks the
        // parcel itself.
        IMarkerDelegate marker;
        if (code == 1) {
            marker = MarkerDelegateFactory.asInterface(in.readStrongBinder());
            ParcelUtils.checkNoDataRemaining(in);
            onMarkerDragStart(marker);
        } else if (code == 2) {
            marker = MarkerDelegateFactory.asInterface(in.readStrongBinder());
            ParcelUtils.checkNoDataRemaining(in);
            onMarkerDrag(marker);
        } else if (code != 3) {
            return false;
        } else {
            marker = MarkerDelegateFactory.asInterface(in.readStrongBinder());
            ParcelUtils.checkNoDataRemaining(in);
            onMarkerDragEnd(marker);
        }
        // Shared reply step for all three handlers, reached only after the handler returns.
        out.writeNoException();
        return true;
    }
}
