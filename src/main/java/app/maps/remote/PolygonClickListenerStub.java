/*
 * Receiving end of the polygon-click callback. For code 1 it wraps the incoming binder as an
 * IPolygonDelegate and passes it to onPolygonClick.
 */
package app.maps.remote;

import android.os.Parcel;

import mapscore.IPolygonDelegate;
import mapscore.ParcelUtils;
import mapscore.PolygonDelegateFactory;
import mapscore.RemoteStub;

public abstract class PolygonClickListenerStub extends RemoteStub implements PolygonClickListener {
    public PolygonClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnPolygonClickListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
        if (code != 1) {
            return false;
        }
        IPolygonDelegate polygon = PolygonDelegateFactory.asInterface(in.readStrongBinder());
        // Runs after the polygon binder, the only argument, has been read.
        ParcelUtils.checkNoDataRemaining(in);
        onPolygonClick(polygon);
        // Marks success only after the listener returns; a throw leaves it unwritten.
        out.writeNoException();
        return true;
    }
}
