/*
 * Receiving end of the circle-click callback. For code 1 it turns the incoming binder into an
 * ICircleDelegate and hands it to onCircleClick.
 */
package app.maps.remote;

import android.os.Parcel;

import mapscore.CircleDelegateFactory;
import mapscore.ICircleDelegate;
import mapscore.ParcelUtils;
import mapscore.RemoteStub;

public abstract class CircleClickListenerStub extends RemoteStub implements CircleClickListener {
    public CircleClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCircleClickListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
        // Any other code is refused before anything is read from in.
        if (code != 1) {
            return false;
        }
        ICircleDelegate circle = CircleDelegateFactory.asInterface(in.readStrongBinder());
        ParcelUtils.checkNoDataRemaining(in);
        onCircleClick(circle);
        // The no-exception marker is written only after onCircleClick returns, so a throw from the
        // listener leaves the reply without it.
        out.writeNoException();
        return true;
    }
}
