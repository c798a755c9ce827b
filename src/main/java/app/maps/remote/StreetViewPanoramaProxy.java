/*
 * Client-side wrapper that binds a remote binder to the panorama delegate descriptor and declares
 * no calls of its own.
 */
package app.maps.remote;

import android.os.IBinder;

import mapscore.RemoteProxy;

public final class StreetViewPanoramaProxy extends RemoteProxy implements StreetViewPanoramaDelegate {
    public StreetViewPanoramaProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
    }
}
