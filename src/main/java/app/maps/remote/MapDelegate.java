/*
 * Binder-facing contract for creating and managing map and street view delegates. Most calls take
 * a RemoteObject wrapping the host-side object, while getMapType, getProjection and getUiSettings
 * take nothing. getProjection yields a CameraFactory, which turns camera positions into
 * RemoteObject updates for MapController.moveCamera.
 */
package app.maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

import app.dynamic.RemoteObject;
import app.maps.common.UiSettingsProvider;

public interface MapDelegate extends IInterface {
    public StreetViewFragmentDelegate createStreetView(RemoteObject wrapped) throws RemoteException;
    public void dispose(RemoteObject wrapped) throws RemoteException;
    public void setOverlayState(RemoteObject wrapped, int state) throws RemoteException;
    public MapFragmentDelegate getMapView(RemoteObject wrapped) throws RemoteException;
    public void setVisibilityState(RemoteObject wrapped, int state) throws RemoteException;
    public int getMapType() throws RemoteException;
    public CameraFactory getProjection() throws RemoteException;
    public UiSettingsProvider getUiSettings() throws RemoteException;
    public MapViewDelegate createMapView(RemoteObject wrapped, GoogleMapOptions googleMapOptions) throws RemoteException;
}
