/*
 * Client side of the remote map view. Each method sends a request parcel under a fixed code, using
 * transactVoid for one-way lifecycle calls and transactForResult where a reply is read and then
 * recycled. Unlike the fragment proxy it has no inflate, view-creation or destroy-view calls, and
 * it offers getMap, which returns the map synchronously as a wrapper.
 */
package app.maps.remote;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import mapscore.ParcelUtils;
import mapscore.RemoteProxy;
import wrapper.IObjectWrapper;

/**
 * Client side of the remote map view delegate. Its codes belong to this interface, not the
 * fragment one. For example, onStop is 13 here but 16 in MapFragmentProxy.
 */
public final class MapViewProxy extends RemoteProxy implements MapViewDelegate {
    public MapViewProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IMapViewDelegate");
    }

    @Override
    public final void onResume() throws RemoteException {
        // The view's codes start at 2 for onCreate, so onResume is 3 and onPause is 4.
        transactVoid(3, obtainParcel());
    }

    @Override
    public final void onPause() throws RemoteException {
        transactVoid(4, obtainParcel());
    }

    @Override
    public final void onStop() throws RemoteException {
        transactVoid(13, obtainParcel());
    }

    @Override
    public final void onStart() throws RemoteException {
        transactVoid(12, obtainParcel());
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) throws RemoteException {
        Parcel in = obtainParcel();
        ParcelUtils.writeParcelable(in, outState);
        // Same flag scheme as the fragment proxy, under code 7. A nonzero int makes readFromParcel
        // fill outState in place; zero leaves it untouched.
        Parcel out = transactForResult(7, in);
        if (out.readInt() != 0) {
            outState.readFromParcel(out);
        }
        // Recycled after the flag and any bundle have been read.
        out.recycle();
    }

    @Override
    public final void onCreate(Bundle state) throws RemoteException {
        Parcel in = obtainParcel();
        // The state bundle is the only argument for code 2.
        ParcelUtils.writeParcelable(in, state);
        transactVoid(2, in);
    }

    @Override
    public final IObjectWrapper getMap() throws RemoteException {
        // An empty request goes out under code 8, and the reply's binder is wrapped and returned
        // before the reply is recycled.
        Parcel out = transactForResult(8, obtainParcel());
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(out.readStrongBinder());
        out.recycle();
        return asInterface;
    }

    @Override
    public final void getMapAsync(ResultCallback callback) throws RemoteException {
        Parcel in = obtainParcel();
        // Unlike getMap, this returns nothing; the callback binder is sent under code 9 instead.
        ParcelUtils.writeInterface(in, callback);
        transactVoid(9, in);
    }

    @Override
    public final void onDestroy() throws RemoteException {
        transactVoid(5, obtainParcel());
    }

    @Override
    public final void onLowMemory() throws RemoteException {
        transactVoid(6, obtainParcel());
    }
}
