/*
 * Callback interface that receives the panorama delegate once it is ready.
 */
package app.maps.remote;

import android.os.IInterface;

public interface StreetViewReadyCallback extends IInterface {
    void onStreetViewPanoramaReady(StreetViewPanoramaDelegate streetViewPanoramaDelegate);
}
