/*
 * Callback handing a MapController to its receiver through onEvent.
 */
package app.maps.remote;

import android.os.IInterface;

public interface ResultCallback extends IInterface {
    public void onEvent(MapController controller);
}
