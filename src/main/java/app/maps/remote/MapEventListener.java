/*
 * Remote callback for camera motion starting and the camera coming to rest.
 */
package app.maps.remote;

import android.os.IInterface;

public interface MapEventListener extends IInterface{
	void onCameraIdle();
	void onCameraMoveStarted();
}
