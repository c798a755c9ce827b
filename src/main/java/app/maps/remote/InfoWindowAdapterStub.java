/*
 * Binder-side base for an info window adapter: it registers under the IInfoWindowAdapter
 * descriptor and turns incoming transactions into calls to getInfoWindow or getInfoContents, which
 * subclasses supply. Each handled call reads a marker binder, wraps it as a MarkerDelegate, and
 * writes the returned RemoteObject back after a no-exception header.
 */
package app.maps.remote;

import android.os.Parcel;

import app.dynamic.RemoteObject;
import app.maps.common.BinderStub;
import app.maps.common.MarkerDelegate;
import app.maps.common.MarkerDelegateStub;
import app.maps.common.ParcelHelper;

public abstract class InfoWindowAdapterStub extends BinderStub implements InfoWindowAdapter {

    public InfoWindowAdapterStub() {
        super("com.google.android.gms.maps.internal.IInfoWindowAdapter");
    }

    // Transaction 1 asks for the contents, transaction 2 for the whole window of a marker.
    @Override
    public final boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply, final int flags) {
        final RemoteObject result;
        if (code != 1) {
            if (code != 2) {
                // Any other code is reported as not handled, and nothing is written to the reply.
                return false;
            }
            final MarkerDelegate marker = MarkerDelegateStub.asInterface(data.readStrongBinder());
            ParcelHelper.finishReading(data);
            result = this.getInfoWindow(marker);
        }
        else {
            final MarkerDelegate marker = MarkerDelegateStub.asInterface(data.readStrongBinder());
            ParcelHelper.finishReading(data);
            result = this.getInfoContents(marker);
        }
        reply.writeNoException();
        ParcelHelper.writeInterface(reply, result);
        return true;
    }
}
