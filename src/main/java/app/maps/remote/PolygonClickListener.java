/*
 * Callback interface that is told which polygon was clicked, by its delegate.
 */
package app.maps.remote;

import android.os.IInterface;

import mapscore.IPolygonDelegate;

public interface PolygonClickListener extends IInterface {
    void onPolygonClick(IPolygonDelegate iPolygonDelegate);
}
