/*
 * Binder-side base for marker click listeners. It registers under the IOnMarkerClickListener
 * descriptor and forwards transaction 1 to the subclass's onMarkerClick.
 */
package app.maps.remote;

import android.os.Parcel;

import app.maps.common.BinderStub;
import app.maps.common.MarkerDelegate;
import app.maps.common.MarkerDelegateStub;
import app.maps.common.ParcelHelper;

public abstract class OnMarkerClickStub extends BinderStub implements OnMarkerClickListener {
    public OnMarkerClickStub() {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener");
    }

    // Transaction 1 carries a marker and answers whether the click was consumed.
    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        MarkerDelegate marker;
        if (code == 1) {
            marker = MarkerDelegateStub.asInterface(data.readStrongBinder());
            ParcelHelper.finishReading(data);
            // The code parameter is reused to hold the answer, so true goes back as 1 and false as
            // 0.
            code = this.onMarkerClick(marker) ? 1 : 0;
            reply.writeNoException();
            reply.writeInt(code);
            return true;
        }
        return false;
    }
}
