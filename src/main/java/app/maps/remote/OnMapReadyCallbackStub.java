/*
 * Decodes the map-ready transaction into a MapController and passes it to onEvent, which
 * subclasses implement through ResultCallback. The incoming binder may be null, an object in this
 * process, or a remote object that gets wrapped in a proxy.
 */
package app.maps.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import ipc.ParcelHelper;
import ipc.StubBase;

public abstract class OnMapReadyCallbackStub extends StubBase implements ResultCallback{

	public OnMapReadyCallbackStub() {
		super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
	}

	@Override
	public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
		switch(code){
		case 1:{
			IBinder binder = data.readStrongBinder();
			final MapController delegate;
			// A null binder reaches onEvent as a null delegate, so handlers must allow for it.
			if(binder==null)
				delegate = null;
			else{
				// use the local object directly when the binder lives in this process
				IInterface iface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
				if(iface instanceof MapController)
					delegate = (MapController) iface;
				else
					delegate = new GoogleMapDelegateProxy(binder);
			}
			ParcelHelper.finishRead(data);
			onEvent(delegate);
			reply.writeNoException();
			return true;
		}
		}
		return false;
	}

}
