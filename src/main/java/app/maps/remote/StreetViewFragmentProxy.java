/*
 * Client side of the remote panorama fragment. Each method fills a request parcel from
 * obtainParcel and sends it under a fixed code. One-way calls use transactVoid; onCreateView and
 * onSaveInstanceState use transactForResult, read the reply and recycle it. The order of writes is
 * part of the call format.
 */
package app.maps.remote;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.StreetViewPanoramaOptions;

import mapscore.ParcelUtils;
import mapscore.RemoteProxy;
import wrapper.IObjectWrapper;

/**
 * Client side of the remote panorama fragment. Its descriptor differs from the panorama
 * delegate's, and its codes differ from MapFragmentProxy's. For example, onStop is 14 here and 16
 * there.
 */
public final class StreetViewFragmentProxy extends RemoteProxy implements StreetViewFragmentDelegate {
    public StreetViewFragmentProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate");
    }

    @Override
    public final void onInflate(IObjectWrapper activity, StreetViewPanoramaOptions options, Bundle savedInstanceState) throws RemoteException {
        Parcel in = obtainParcel();
        // Written as the activity wrapper, then the panorama options, then the saved state;
        // swapping any two changes what code 2 receives.
        ParcelUtils.writeInterface(in, activity);
        ParcelUtils.writeParcelable(in, options);
        ParcelUtils.writeParcelable(in, savedInstanceState);
        transactVoid(2, in);
    }

    @Override
    public final void getStreetViewPanoramaAsync(StreetViewReadyCallback callback) throws RemoteException {
        Parcel in = obtainParcel();
        ParcelUtils.writeInterface(in, callback);
        // Code 12 carries only the callback binder, and the panorama comes back through that
        // callback rather than as a return value.
        transactVoid(12, in);
    }

    @Override
    public final void onResume() throws RemoteException {
        // Empty request under code 5; onPause follows as 6.
        transactVoid(5, obtainParcel());
    }

    @Override
    public final void onPause() throws RemoteException {
        transactVoid(6, obtainParcel());
    }

    @Override
    public final void onStop() throws RemoteException {
        // Code 14, one above onStart's 13; both are one lower than in the map fragment proxy.
        transactVoid(14, obtainParcel());
    }

    @Override
    public final void onStart() throws RemoteException {
        transactVoid(13, obtainParcel());
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) throws RemoteException {
        Parcel in = obtainParcel();
        // The outgoing state is written first, and the reply begins with an int flag saying
        // whether a bundle follows.
        ParcelUtils.writeParcelable(in, outState);
        Parcel out = transactForResult(10, in);
        // Example: flag 1 fills outState in place from the reply; flag 0 leaves it unchanged.
        // outState must be non-null whenever the flag is nonzero.
        if (out.readInt() != 0) {
            outState.readFromParcel(out);
        }
        // Recycled on both branches, after all reads.
        out.recycle();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) throws RemoteException {
        Parcel in = obtainParcel();
        // The saved state is the only argument for code 3.
        ParcelUtils.writeParcelable(in, savedInstanceState);
        transactVoid(3, in);
    }

    @Override
    public final void onDestroyView() throws RemoteException {
        // Code 7 tears down the view only; onDestroy uses 8.
        transactVoid(7, obtainParcel());
    }

    @Override
    public final IObjectWrapper onCreateView(IObjectWrapper layoutInflater, IObjectWrapper viewGroup, Bundle savedInstanceState) throws RemoteException {
        Parcel in = obtainParcel();
        ParcelUtils.writeInterface(in, layoutInflater);
        ParcelUtils.writeInterface(in, viewGroup);
        ParcelUtils.writeParcelable(in, savedInstanceState);
        // Two interface wrappers and the state go out under code 4. The reply's binder is wrapped
        // as the returned view before the reply is recycled.
        Parcel out = transactForResult(4, in);
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(out.readStrongBinder());
        out.recycle();
        return asInterface;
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
