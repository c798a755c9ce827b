/*
 * Handles incoming binder transactions by turning code 1 into a call to onMapLoaded, which
 * subclasses supply.
 */
package app.maps.remote;

import android.os.Parcel;

import ipc.StubBase;

public abstract class OnMapLoadedCallbackStub extends StubBase implements OnMapLoadedCallback{

	public OnMapLoadedCallbackStub() {
		super("com.google.android.gms.maps.internal.IOnMapLoadedCallback");
	}

	@Override
	public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
		switch(code){
		// No arguments are read, and the reply only records success.
		case 1:
			onMapLoaded();
			out.writeNoException();
			return true;
		}
		return false;
	}
}
