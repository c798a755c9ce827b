/*
 * Callback interface signalled, with no argument, when the camera becomes idle.
 */
package app.maps.remote;

import android.os.IInterface;

public interface OnCameraIdleListener extends IInterface {
    void onCameraIdle();
}
