/*
 * Client side of the remote UI-settings interface, where each setter packs its boolean into a
 * parcel and sends it under its own transaction code. No setter reads a reply value, and every
 * setter declares RemoteException for the binder layer.
 */
package app.maps.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import ipc.ParcelHelper;
import ipc.ProxyBase;

public final class UiSettingsDelegateProxy extends ProxyBase implements UiSettingsDelegate{
	
	public UiSettingsDelegateProxy(IBinder impl) {
		super(impl, "com.google.android.gms.maps.internal.IUiSettingsDelegate");
	}

	@Override
	public final void setCompassEnabled(boolean enabled) throws RemoteException {
		Parcel p = obtainParcel();
		ClassLoader classLoader = ParcelHelper.CLASS_LOADER;
		// Booleans go over the wire as an int, 1 for true and 0 for false, so the remote side must
		// read them the same way.
		p.writeInt(enabled ? 1 : 0);
		// Code 1 selects the remote method, and each setter here uses a different code that must
		// match the remote interface's numbering, not the order of methods in this class.
		transact(1, p);
	}

	@Override
	public final void setMyLocationButtonEnabled(boolean enabled) throws RemoteException {
		Parcel p = obtainParcel();
		ClassLoader classLoader = ParcelHelper.CLASS_LOADER;
		p.writeInt(enabled ? 1 : 0);
		// The codes are not sequential: this setter uses 16, while the compass setter uses 1.
		transact(16, p);
	}

	@Override
	public final void setIndoorLevelPickerEnabled(boolean enabled) throws RemoteException {
		Parcel p = obtainParcel();
		ClassLoader classLoader = ParcelHelper.CLASS_LOADER;
		p.writeInt(enabled ? 1 : 0);
		transact(7, p);
	}

	@Override
	public final void setMapToolbarEnabled(boolean enabled) throws RemoteException {
		Parcel p = obtainParcel();
		ClassLoader classLoader = ParcelHelper.CLASS_LOADER;
		p.writeInt(enabled ? 1 : 0);
		transact(3, p);
	}

	@Override
	public final void setRotateGesturesEnabled(boolean enabled) throws RemoteException {
		Parcel p = obtainParcel();
		ClassLoader classLoader = ParcelHelper.CLASS_LOADER;
		p.writeInt(enabled ? 1 : 0);
		transact(2, p);
	}

	@Override
	public final void setScrollGesturesEnabled(boolean enabled) throws RemoteException {
		Parcel p = obtainParcel();
		ClassLoader classLoader = ParcelHelper.CLASS_LOADER;
		p.writeInt(enabled ? 1 : 0);
		// Scroll gestures use 20, the highest code in this class.
		transact(20, p);
	}

	@Override
	public final void setTiltGesturesEnabled(boolean enabled) throws RemoteException {
		Parcel p = obtainParcel();
		ClassLoader classLoader = ParcelHelper.CLASS_LOADER;
		p.writeInt(enabled ? 1 : 0);
		transact(18, p);
	}

	@Override
	public final void setZoomGesturesEnabled(boolean enabled) throws RemoteException {
		Parcel p = obtainParcel();
		ClassLoader classLoader = ParcelHelper.CLASS_LOADER;
		p.writeInt(enabled ? 1 : 0);
		transact(4, p);
	}

	@Override
	public final void setZoomControlsEnabled(boolean enabled) throws RemoteException {
		Parcel p = obtainParcel();
		ClassLoader classLoader = ParcelHelper.CLASS_LOADER;
		p.writeInt(enabled ? 1 : 0);
		transact(6, p);
	}

	@Override
	public final void setAllGesturesEnabled(boolean enabled) throws RemoteException {
		Parcel p = obtainParcel();
		ClassLoader classLoader = ParcelHelper.CLASS_LOADER;
		p.writeInt(enabled ? 1 : 0);
		// Sets every gesture in one call under code 5 instead of calling the individual gesture
		// setters.
		transact(5, p);
	}

}
