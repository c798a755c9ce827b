/*
 * Callback interface that is told which polyline was clicked, by its delegate.
 */
package app.maps.remote;

import android.os.IInterface;

import mapscore.IPolylineDelegate;

public interface PolylineClickListener extends IInterface {
    void onPolylineClick(IPolylineDelegate iPolylineDelegate);
}
