/*
 * Binder callback interface that receives a single int value when a camera move starts.
 */
package app.maps.remote;

import android.os.IInterface;

public interface CameraMoveStartedListener extends IInterface {
    void onCameraMoveStarted(int i);
}
