package app.status;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    public final Status status;

    public StatusException(Status status) {
        // The message is l() and R() joined by a colon; a null R() leaves nothing after it.
        super(status.l() + ": " + (status.R() != null ? status.R() : ""));
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
