/*
 * Receiving end of the point-of-interest click callback. For code 1 it rebuilds a PointOfInterest
 * from the parcel and passes it to onPoiClick.
 */
package app.maps.remote;

import android.os.Parcel;

import com.google.android.gms.maps.model.PointOfInterest;

import mapscore.ParcelUtils;
import mapscore.RemoteStub;

public abstract class PoiClickListenerStub extends RemoteStub implements PoiClickListener {
    public PoiClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnPoiClickListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
        if (code != 1) {
            return false;
        }
        // PointOfInterest.CREATOR rebuilds the object, and the cast relies on that creator
        // producing one.
        PointOfInterest pointOfInterest = (PointOfInterest) ParcelUtils.readParcelable(in, PointOfInterest.CREATOR);
        ParcelUtils.checkNoDataRemaining(in);
        onPoiClick(pointOfInterest);
        // Written only after onPoiClick returns.
        out.writeNoException();
        return true;
    }
}
