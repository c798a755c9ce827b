/*
 * Receiving end of the my-location click callback. For code 1 it rebuilds a Location from the
 * parcel and passes it to onMyLocationClick.
 */
package app.maps.remote;

import android.location.Location;
import android.os.Parcel;

import mapscore.ParcelUtils;
import mapscore.RemoteStub;

public abstract class MyLocationClickListenerStub extends RemoteStub implements MyLocationClickListener {
    public MyLocationClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMyLocationClickListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
        if (code != 1) {
            return false;
        }
        // Location.CREATOR rebuilds the object, and the cast relies on that creator producing a
        // Location.
        Location location = (Location) ParcelUtils.readParcelable(in, Location.CREATOR);
        ParcelUtils.checkNoDataRemaining(in);
        onMyLocationClick(location);
        // Written only after the listener returns.
        out.writeNoException();
        return true;
    }
}
