/*
 * A StatusException subtype that adds no state, only a distinct type to catch.
 */
package app.status;

import com.google.android.gms.common.api.Status;

public class UnresolvedStatusException extends StatusException {
    public UnresolvedStatusException(Status status) {
        super(status);
    }
}
