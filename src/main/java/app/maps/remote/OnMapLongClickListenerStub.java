/*
 * Unpacks incoming long-click transactions into a LatLng and hands it to the subclass's
 * onMapLongClick.
 */
package app.maps.remote;

import android.os.Parcel;

import ipc.ParcelHelper;
import ipc.StubBase;

import com.google.android.gms.maps.model.LatLng;

public abstract class OnMapLongClickListenerStub extends StubBase implements OnMapLongClickListener{

	public OnMapLongClickListenerStub() {
		super("com.google.android.gms.maps.internal.IOnMapLongClickListener");
	}

	@Override
	public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
		switch(code){
		case 1:{
			LatLng point = (LatLng) ParcelHelper.readParcelable(in, LatLng.CREATOR);
			// The parcel is finished before the callback is invoked, and any other code falls
			// through to return false.
			ParcelHelper.finishRead(in);
			onMapLongClick(point);
			out.writeNoException();
			return true;
		}
		}
		return false;
	}
}
