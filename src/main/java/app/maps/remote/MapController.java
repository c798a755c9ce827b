/*
 * Binder-facing contract for driving a map: camera movement, markers, overlays, styling, zoom
 * limits, padding and the many event listeners. Every method is declared to throw RemoteException,
 * so callers must expect any call to fail across the process boundary. Opaque RemoteObject values
 * carry camera updates and tile sources between sides, while listener arguments are other binder
 * interfaces from this package. Query methods hand back further delegates or values, such as
 * MarkerDelegate from addMarker and CameraPosition from getCameraPosition.
 */
package app.maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import app.dynamic.RemoteObject;
import app.maps.common.MarkerDelegate;

public interface MapController extends IInterface {
    public void setCircleClickListener(CircleClickListener listener) throws RemoteException;
    /**
     * The update is an opaque RemoteObject. CameraFactory.toCameraUpdate is the shown way to build
     * one from a CameraPosition.
     */
    public void moveCamera(RemoteObject update) throws RemoteException;
    public void setInfoWindowCloseListener(InfoWindowCloseListener listener) throws RemoteException;
    /**
     * Both tile calls take a wrapped object and a MapEventListener. setTileOverlay also takes an
     * int whose meaning is left to the implementation.
     */
    public void setTileProvider(RemoteObject update, MapEventListener mapEventListener) throws RemoteException;
    public void setPoiClickListener(PoiClickListener listener) throws RemoteException;
    /**
     * The MapCallback given here receives its own LocationChangeListener through setCallback and
     * can be told to deactivate.
     */
    public void setMapCallback(MapCallback mapCallback) throws RemoteException;
    public void setCameraMoveStartedListener(CameraMoveStartedListener listener) throws RemoteException;
    public void setIndoorStateChangeListener(IndoorStateChangeListener listener) throws RemoteException;
    public void setMaxZoomPreference(float zoom) throws RemoteException;
    /**
     * Returns the same MarkerDelegate type that the click and info window stubs rebuild from
     * incoming binders.
     */
    public MarkerDelegate addMarker(MarkerOptions markerOptions) throws RemoteException;
    public void setOnMapLongClickListener(OnMapLongClickListener listener) throws RemoteException;
    public void setTileOverlay(RemoteObject update, int value, MapEventListener mapEventListener) throws RemoteException;
    public void setInfoWindowClickListener(InfoWindowClickListener listener) throws RemoteException;
    public void setMapId(String mapId) throws RemoteException;
    public void setBuildingsEnabled(boolean enabled) throws RemoteException;
    public void setMyLocationButtonClickListener(MyLocationButtonClickListener listener) throws RemoteException;
    public void setMinZoomPreference(float zoom) throws RemoteException;
    /**
     * Unlike most setters this one returns a boolean, so callers can inspect the outcome instead
     * of assuming the change took effect.
     */
    public boolean setLocationEnabled(boolean enabled) throws RemoteException;
    public void setMapType(int mapType) throws RemoteException;
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) throws RemoteException;
    public void setPolygonClickListener(PolygonClickListener listener) throws RemoteException;
    public void setInfoWindowLongClickListener(InfoWindowLongClickListener listener) throws RemoteException;
    public void setMarkerDragListener(MarkerDragListener listener) throws RemoteException;
    public void setLatLngBoundsRestriction(LatLngBounds latLngBounds) throws RemoteException;
    public void setMyLocationClickListener(MyLocationClickListener listener) throws RemoteException;
    public void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) throws RemoteException;
    public void setOnMapClickListener(OnMapClickListener listener) throws RemoteException;
    public UiSettingsDelegate getProjectionDelegate() throws RemoteException;
    public void setOnCameraIdleListener(OnCameraIdleListener listener) throws RemoteException;
    public void clear() throws RemoteException;
    /**
     * OnMarkerClickStub and InfoWindowAdapterStub are the binder-side bases for listeners such as
     * this adapter and the marker click listener below.
     */
    public void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter) throws RemoteException;
    public void setOnCameraMoveListener(OnCameraMoveListener listener) throws RemoteException;
    public void setLightingMode(int mode) throws RemoteException;
    /**
     * Arguments run left, top, right, bottom, so swapping two of them shifts the map's padded area
     * to the wrong edges.
     */
    public void setPadding(int left, int top, int right, int bottom) throws RemoteException;
    public void setPolylineClickListener(PolylineClickListener listener) throws RemoteException;
    public void setOnMarkerClickListener(OnMarkerClickListener onMarkerClickListener) throws RemoteException;
    public void setGroundOverlayClickListener(GroundOverlayClickListener listener) throws RemoteException;
    public void stopAnimation() throws RemoteException;
    public CameraPosition getCameraPosition() throws RemoteException;
    /**
     * Returns a boolean like setLocationEnabled, giving the caller a result for the style request.
     */
    public boolean setMapStyle(MapStyleOptions mapStyleOptions) throws RemoteException;
    public void setIndoorEnabled(boolean enabled) throws RemoteException;
    public void setMyLocationEnabled(boolean enabled) throws RemoteException;
}
