package app.maps.remote;

import android.os.IInterface;

import com.google.android.gms.maps.model.LatLng;

public interface OnMapLongClickListener extends IInterface{
	/**
	 * Called with the map position that was long-pressed.
	 */
	void onMapLongClick(LatLng point);
}
