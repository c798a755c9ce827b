/*
 * Receiving end of the camera-move-started callback. For transaction code 1 it unpacks one int and
 * passes it to onCameraMoveStarted, which a subclass supplies.
 */
package app.maps.remote;

import android.os.Parcel;

import mapscore.ParcelUtils;
import mapscore.RemoteStub;

public abstract class CameraMoveStartedListenerStub extends RemoteStub implements CameraMoveStartedListener {
    public CameraMoveStartedListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
        if (code != 1) {
            return false;
        }
        // The int is the only argument, so it is read before the remaining-data check runs on what
        // is left.
        int readInt = in.readInt();
        ParcelUtils.checkNoDataRemaining(in);
        onCameraMoveStarted(readInt);
        out.writeNoException();
        return true;
    }
}
