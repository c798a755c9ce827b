/*
 * Callback interface for the my-location button; its boolean result goes back to the caller.
 */
package app.maps.remote;

import android.os.IInterface;

public interface MyLocationButtonClickListener extends IInterface {
    boolean onMyLocationButtonClick();
}
