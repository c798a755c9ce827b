/*
 * Callback interface that is told which circle was clicked, by its delegate.
 */
package app.maps.remote;

import android.os.IInterface;

import mapscore.ICircleDelegate;

public interface CircleClickListener extends IInterface {
    void onCircleClick(ICircleDelegate iCircleDelegate);
}
