/*
 * Callback interface that is told which marker's info window was closed.
 */
package app.maps.remote;

import android.os.IInterface;

import mapscore.IMarkerDelegate;

public interface InfoWindowCloseListener extends IInterface {
    void onInfoWindowClose(IMarkerDelegate iMarkerDelegate);
}
