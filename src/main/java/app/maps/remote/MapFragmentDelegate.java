/*
 * Lifecycle contract for a map fragment hosted behind a binder. The host forwards each fragment
 * lifecycle step, plus view creation and asynchronous map retrieval, and every method may throw
 * RemoteException. Views and activities cross the boundary wrapped as IObjectWrapper, and state
 * crosses as a Bundle.
 */
package app.maps.remote;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

import wrapper.IObjectWrapper;

public interface MapFragmentDelegate extends IInterface {
    IObjectWrapper onCreateView(IObjectWrapper x, IObjectWrapper x2, Bundle bundle) throws RemoteException;

    void getMapAsync(ResultCallback resultCallback) throws RemoteException;

    void onCreate(Bundle bundle) throws RemoteException;

    void onDestroy() throws RemoteException;

    void onDestroyView() throws RemoteException;

    void onInflate(IObjectWrapper x, GoogleMapOptions googleMapOptions, Bundle bundle) throws RemoteException;

    void onLowMemory() throws RemoteException;

    void onPause() throws RemoteException;

    void onResume() throws RemoteException;

    void onSaveInstanceState(Bundle bundle) throws RemoteException;

    void onStart() throws RemoteException;

    void onStop() throws RemoteException;
}
