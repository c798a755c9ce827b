/*
 * Empty interface type for a remote location-change listener; it declares no methods.
 */
package app.maps.remote;

import android.os.IInterface;

public interface LocationChangeListener extends IInterface {
}
