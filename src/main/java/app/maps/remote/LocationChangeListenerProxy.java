/*
 * Client-side wrapper that ties a binder to the location-change listener descriptor and adds no
 * calls of its own.
 */
package app.maps.remote;

import android.os.IBinder;

import mapscore.RemoteProxy;

public final class LocationChangeListenerProxy extends RemoteProxy implements LocationChangeListener {
    public LocationChangeListenerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IOnLocationChangeListener");
    }
}
