/*
 * Binder contract converting a CameraPosition into an opaque RemoteObject, the type
 * MapController.moveCamera accepts.
 */
package app.maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;

import app.dynamic.RemoteObject;

public interface CameraFactory extends IInterface {
    RemoteObject toCameraUpdate(CameraPosition cameraPosition) throws RemoteException;
}
