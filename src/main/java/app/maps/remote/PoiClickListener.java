/*
 * Callback interface that receives the PointOfInterest that was clicked.
 */
package app.maps.remote;

import android.os.IInterface;

import com.google.android.gms.maps.model.PointOfInterest;

public interface PoiClickListener extends IInterface {
    void onPoiClick(PointOfInterest pointOfInterest);
}
