/*
 * Client side of the remote map fragment. Each lifecycle method fills a request parcel from
 * obtainParcel and sends it under a fixed transaction code. Calls with no reply go through
 * transactVoid; onCreateView and onSaveInstanceState use transactForResult, read the reply and
 * then recycle it. The order of writes is part of the call format, so reordering them changes what
 * the remote side receives.
 */
package app.maps.remote;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

import mapscore.ParcelUtils;
import mapscore.RemoteProxy;
import wrapper.IObjectWrapper;

public final class MapFragmentProxy extends RemoteProxy implements MapFragmentDelegate {
    public MapFragmentProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IMapFragmentDelegate");
    }

    @Override
    public final void onInflate(IObjectWrapper activity, GoogleMapOptions options, Bundle savedInstanceState) throws RemoteException {
        Parcel in = obtainParcel();
        // Written as the activity wrapper, then the options, then the saved state; swapping any
        // two changes the data sent under code 2.
        ParcelUtils.writeInterface(in, activity);
        ParcelUtils.writeParcelable(in, options);
        ParcelUtils.writeParcelable(in, savedInstanceState);
        transactVoid(2, in);
    }

    @Override
    public final void onResume() throws RemoteException {
        // No arguments, so an empty request parcel goes out under code 5.
        transactVoid(5, obtainParcel());
    }

    @Override
    public final void onPause() throws RemoteException {
        // The pause code, 6, comes before the start and stop codes, 15 and 16, so the codes are not
        // in lifecycle order. Keep them tied to the method, not to any sequence.
        transactVoid(6, obtainParcel());
    }

    @Override
    public final void onStop() throws RemoteException {
        // Code 16, one above onStart's 15.
        transactVoid(16, obtainParcel());
    }

    @Override
    public final void onStart() throws RemoteException {
        transactVoid(15, obtainParcel());
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) throws RemoteException {
        Parcel in = obtainParcel();
        // The outgoing state is written first. In the reply, an int flag says whether a bundle
        // follows.
        ParcelUtils.writeParcelable(in, outState);
        Parcel out = transactForResult(10, in);
        // Example: with flag 1, readFromParcel loads the returned values into outState in place;
        // with flag 0, outState is left as the caller passed it. outState must be non-null
        // whenever the flag is nonzero.
        if (out.readInt() != 0) {
            outState.readFromParcel(out);
        }
        // The reply is recycled on both branches, after all reads.
        out.recycle();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) throws RemoteException {
        Parcel in = obtainParcel();
        // The saved state is the only argument for code 3 and may be whatever the caller received.
        ParcelUtils.writeParcelable(in, savedInstanceState);
        transactVoid(3, in);
    }

    @Override
    public final void onDestroyView() throws RemoteException {
        // Code 7 tears down the view only; onDestroy uses its own code, 8.
        transactVoid(7, obtainParcel());
    }

    @Override
    public final IObjectWrapper onCreateView(IObjectWrapper layoutInflater, IObjectWrapper viewGroup, Bundle savedInstanceState) throws RemoteException {
        Parcel in = obtainParcel();
        ParcelUtils.writeInterface(in, layoutInflater);
        ParcelUtils.writeInterface(in, viewGroup);
        ParcelUtils.writeParcelable(in, savedInstanceState);
        // Two interface wrappers and then the state go out under code 4. The reply's binder is
        // wrapped as the returned view before the reply is recycled.
        Parcel out = transactForResult(4, in);
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(out.readStrongBinder());
        out.recycle();
        return asInterface;
    }

    @Override
    public final void getMapAsync(ResultCallback callback) throws RemoteException {
        Parcel in = obtainParcel();
        // The callback is written as an interface binder under code 12; the method returns
        // nothing, so any map reaches the caller only through that callback.
        ParcelUtils.writeInterface(in, callback);
        transactVoid(12, in);
    }

    @Override
    public final void onDestroy() throws RemoteException {
        transactVoid(8, obtainParcel());
    }

    @Override
    public final void onLowMemory() throws RemoteException {
        // Code 9, with an empty request.
        transactVoid(9, obtainParcel());
    }
}
