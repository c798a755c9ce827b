/*
 * Callback interface that is told which marker's info window was long-pressed.
 */
package app.maps.remote;

import android.os.IInterface;

import mapscore.IMarkerDelegate;

public interface InfoWindowLongClickListener extends IInterface {
    void onInfoWindowLongClick(IMarkerDelegate iMarkerDelegate);
}
