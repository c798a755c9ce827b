/*
 * Receiving end of the cancelable callback. Code 1 calls onCameraIdle and code 2 calls
 * onCameraMoveStarted; neither reads an argument from in.
 */
package app.maps.remote;

import android.os.Parcel;

import mapscore.RemoteStub;

public abstract class CancelableCallbackStub extends RemoteStub implements MapEventListener {
    public CancelableCallbackStub() {
        super("com.google.android.gms.maps.internal.ICancelableCallback");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
        if (code == 1) {
            onCameraIdle();
        } else if (code != 2) {
            return false;
        } else {
            onCameraMoveStarted();
        }
        // Reached only for codes 1 and 2; any other code returns false with no reply written.
        out.writeNoException();
        return true;
    }
}
