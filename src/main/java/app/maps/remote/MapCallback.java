/*
 * Binder contract that receives a LocationChangeListener and can be deactivated.
 */
package app.maps.remote;

import android.os.IInterface;

public interface MapCallback extends IInterface {
    public void deactivate();

    public void setCallback(LocationChangeListener locationChangeListener);
}
