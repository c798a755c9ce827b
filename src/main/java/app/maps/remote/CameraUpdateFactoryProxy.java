/*
 * Client side of a remote camera-update factory. It writes a CameraPosition into a request parcel
 * and turns the binder in the reply back into an IObjectWrapper.
 */
package app.maps.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;

import mapscore.ParcelUtils;
import mapscore.RemoteProxy;
import wrapper.IObjectWrapper;

public final class CameraUpdateFactoryProxy extends RemoteProxy implements CameraFactory {
    public CameraUpdateFactoryProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
    }

    @Override
    public final IObjectWrapper toCameraUpdate(CameraPosition cameraPosition) throws RemoteException {
        Parcel in = obtainParcel();
        ParcelUtils.writeParcelable(in, cameraPosition);
        // Code 7 is the only call this proxy makes.
        Parcel out = transactForResult(7, in);
        // The binder is read and wrapped before the reply is recycled, because a recycled parcel
        // must not be read again.
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(out.readStrongBinder());
        out.recycle();
        return asInterface;
    }
}
