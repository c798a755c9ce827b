/*
 * Callback interface that is told which ground overlay was clicked, by its delegate.
 */
package app.maps.remote;

import android.os.IInterface;

import mapscore.IGroundOverlayDelegate;

public interface GroundOverlayClickListener extends IInterface {
    void onGroundOverlayClick(IGroundOverlayDelegate iGroundOverlayDelegate);
}
