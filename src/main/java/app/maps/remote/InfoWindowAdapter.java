/*
 * Callback interface that, given a marker delegate, returns wrapped objects for an info window and
 * for its contents.
 */
package app.maps.remote;

import android.os.IInterface;

import mapscore.IMarkerDelegate;
import wrapper.IObjectWrapper;

public interface InfoWindowAdapter extends IInterface {
    IObjectWrapper getInfoContents(IMarkerDelegate iMarkerDelegate);

    IObjectWrapper getInfoWindow(IMarkerDelegate iMarkerDelegate);
}
