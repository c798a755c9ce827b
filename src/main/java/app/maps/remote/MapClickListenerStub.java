/*
 * Receiving end of the map-click callback. For code 1 it reads a LatLng from the parcel and passes
 * it to onMapClick.
 */
package app.maps.remote;

import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

import mapscore.ParcelUtils;
import mapscore.RemoteStub;

public abstract class MapClickListenerStub extends RemoteStub implements OnMapClickListener {
    public MapClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMapClickListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
        if (code != 1) {
            return false;
        }
        // LatLng.CREATOR rebuilds the point from the parcel, and the cast relies on that creator
        // producing a LatLng.
        LatLng latLng = (LatLng) ParcelUtils.readParcelable(in, LatLng.CREATOR);
        ParcelUtils.checkNoDataRemaining(in);
        onMapClick(latLng);
        // Written only after onMapClick returns.
        out.writeNoException();
        return true;
    }
}
