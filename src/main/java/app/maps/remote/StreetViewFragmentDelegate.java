/*
 * Lifecycle contract for a street-view panorama fragment hosted behind a binder. It mirrors the
 * map fragment contract: each lifecycle step, view creation and asynchronous retrieval is
 * forwarded, and every method may throw RemoteException. Views and activities cross as
 * IObjectWrapper, and state crosses as a Bundle. Inflation takes panorama options instead of map
 * options.
 */
package app.maps.remote;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.StreetViewPanoramaOptions;

import wrapper.IObjectWrapper;

public interface StreetViewFragmentDelegate extends IInterface {
    IObjectWrapper onCreateView(IObjectWrapper x, IObjectWrapper x2, Bundle bundle) throws RemoteException;

    void getStreetViewPanoramaAsync(StreetViewReadyCallback streetViewReadyCallback) throws RemoteException;

    void onCreate(Bundle bundle) throws RemoteException;

    void onDestroy() throws RemoteException;

    void onDestroyView() throws RemoteException;

    void onInflate(IObjectWrapper x, StreetViewPanoramaOptions streetViewPanoramaOptions, Bundle bundle) throws RemoteException;

    void onLowMemory() throws RemoteException;

    void onPause() throws RemoteException;

    void onResume() throws RemoteException;

    void onSaveInstanceState(Bundle bundle) throws RemoteException;

    void onStart() throws RemoteException;

    void onStop() throws RemoteException;
}
