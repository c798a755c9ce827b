/*
 * Remote callback that receives the tapped map point as a LatLng.
 */
package app.maps.remote;

import android.os.IInterface;

import com.google.android.gms.maps.model.LatLng;

public interface OnMapClickListener extends IInterface{
	void onMapClick(LatLng point);
}
