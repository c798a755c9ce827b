/*
 * Receiving end of the my-location button callback. Code 1 calls onMyLocationButtonClick and
 * writes its boolean result into the reply.
 */
package app.maps.remote;

import android.os.Parcel;

import mapscore.ParcelUtils;
import mapscore.RemoteStub;

public abstract class MyLocationButtonClickListenerStub extends RemoteStub implements MyLocationButtonClickListener {
    public MyLocationButtonClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMyLocationButtonClickListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
        if (code != 1) {
            return false;
        }
        // The boolean travels as an int, 1 for true and 0 for false; no argument is read from in.
        int onMyLocationButtonClick = onMyLocationButtonClick() ? 1 : 0;
        out.writeNoException();
        // The codec's class loader is read but not used
        ClassLoader classLoader = ParcelUtils.CLASS_LOADER;
        // Comes after the no-exception marker, so the reader takes the marker first and then this
        // result.
        out.writeInt(onMyLocationButtonClick);
        return true;
    }
}
