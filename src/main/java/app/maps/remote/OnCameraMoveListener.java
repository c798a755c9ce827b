/*
 * Callback interface signalled, with no argument, while the camera moves.
 */
package app.maps.remote;

import android.os.IInterface;

public interface OnCameraMoveListener extends IInterface {
    void onCameraMove();
}
