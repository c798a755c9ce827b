/*
 * Callback interface for indoor maps: one method takes no argument, and the other receives an
 * indoor building delegate.
 */
package app.maps.remote;

import android.os.IInterface;

import mapscore.IIndoorBuildingDelegate;

public interface IndoorStateChangeListener extends IInterface {
    void onIndoorBuildingFocused();

    void onIndoorLevelActivated(IIndoorBuildingDelegate iIndoorBuildingDelegate);
}
