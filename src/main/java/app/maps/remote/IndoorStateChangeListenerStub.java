/*
 * Receiving end of the indoor-state callback, with two codes. Code 1 calls onIndoorBuildingFocused
 * with no argument; code 2 reads a building binder, wraps it and calls onIndoorLevelActivated.
 */
package app.maps.remote;

import android.os.Parcel;

import mapscore.IIndoorBuildingDelegate;
import mapscore.IndoorBuildingDelegateFactory;
import mapscore.ParcelUtils;
import mapscore.RemoteStub;

public abstract class IndoorStateChangeListenerStub extends RemoteStub implements IndoorStateChangeListener {
    public IndoorStateChangeListenerStub() {
        super("com.google.android.gms.maps.internal.IOnIndoorStateChangeListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
        if (code == 1) {
            // Code 1 reads nothing from in and skips the remaining-data check.
            onIndoorBuildingFocused();
        } else if (code != 2) {
            return false;
        } else {
            IIndoorBuildingDelegate building = IndoorBuildingDelegateFactory.asInterface(in.readStrongBinder());
            // The check runs after the building binder is read and before the listener sees it.
            ParcelUtils.checkNoDataRemaining(in);
            onIndoorLevelActivated(building);
        }
        // Shared by both accepted codes; unknown codes returned false above without reaching it.
        out.writeNoException();
        return true;
    }
}
