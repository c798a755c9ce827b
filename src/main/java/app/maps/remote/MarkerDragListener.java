/*
 * Callback interface for marker dragging, with start, move and end steps that each receive the
 * dragged marker's delegate.
 */
package app.maps.remote;

import android.os.IInterface;

import mapscore.IMarkerDelegate;

public interface MarkerDragListener extends IInterface {
    void onMarkerDrag(IMarkerDelegate iMarkerDelegate);

    void onMarkerDragEnd(IMarkerDelegate iMarkerDelegate);

    void onMarkerDragStart(IMarkerDelegate iMarkerDelegate);
}
