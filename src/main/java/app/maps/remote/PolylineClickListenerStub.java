/*
 * Receiving end of the polyline-click callback. For code 1 it wraps the incoming binder as an
 * IPolylineDelegate and passes it to onPolylineClick.
 */
package app.maps.remote;

import android.os.Parcel;

import mapscore.IPolylineDelegate;
import mapscore.ParcelUtils;
import mapscore.PolylineDelegateFactory;
import mapscore.RemoteStub;

public abstract class PolylineClickListenerStub extends RemoteStub implements PolylineClickListener {
    public PolylineClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnPolylineClickListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
        if (code != 1) {
            return false;
        }
        IPolylineDelegate polyline = PolylineDelegateFactory.asInterface(in.readStrongBinder());
        // Runs after the polyline binder, the only argument, has been read.
        ParcelUtils.checkNoDataRemaining(in);
        onPolylineClick(polyline);
        // Marks success only after the listener returns; a throw leaves it unwritten.
        out.writeNoException();
        return true;
    }
}
