/*
 * Callback interface that receives the Location tapped on the map.
 */
package app.maps.remote;

import android.location.Location;
import android.os.IInterface;

public interface MyLocationClickListener extends IInterface {
    void onMyLocationClick(Location location);
}
