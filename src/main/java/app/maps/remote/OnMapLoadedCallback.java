/*
 * Remote callback with a single, argument-free notice that the map loaded.
 */
package app.maps.remote;

import android.os.IInterface;

public interface OnMapLoadedCallback extends IInterface{

	void onMapLoaded();
}
