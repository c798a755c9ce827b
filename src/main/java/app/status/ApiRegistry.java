package app.status;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import app.api.BaseApiCallback;
import app.api.BaseApiListener;

/**
 * activeClients is backed by an unsynchronized WeakHashMap, so threads sharing it must coordinate
 * their own access.
 */
public abstract class ApiRegistry {

    // Weakly held, so entries vanish once nothing else references them.
    public static final Set activeClients = Collections.newSetFromMap(new WeakHashMap());

    public interface ApiListener extends BaseApiListener {
    }

    public interface ApiCallback extends BaseApiCallback {
    }
}
