/*
 * Receives a clicked MarkerDelegate. OnMarkerClickStub implements it over binder.
 */
package app.maps.remote;

import android.os.IInterface;

import app.maps.common.MarkerDelegate;

public interface OnMarkerClickListener extends IInterface {
    boolean onMarkerClick(MarkerDelegate marker);
}
