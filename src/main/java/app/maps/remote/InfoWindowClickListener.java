/*
 * Callback interface that is told which marker's info window was clicked.
 */
package app.maps.remote;

import android.os.IInterface;

import mapscore.IMarkerDelegate;

public interface InfoWindowClickListener extends IInterface {
    void onInfoWindowClick(IMarkerDelegate iMarkerDelegate);
}
