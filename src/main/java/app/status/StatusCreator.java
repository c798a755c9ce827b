/*
 * Parcelable creator that rebuilds a Status from id-tagged parcel fields. Id 1 is an int code, id
 * 2 a message string, id 3 a PendingIntent and id 4 a ConnectionResult, and each is decoded with
 * its own type's CREATOR. Any other id is skipped, so unknown fields do not stop parsing.
 */
package app.status;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import app.parcel.ParcelReader;

public final class StatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        String statusMessage = null;
        ConnectionResult connectionResult = null;
        PendingIntent pendingIntent = null;
        // Fields missing from the parcel keep these defaults: code 0 and null for the message,
        // intent and result.
        int statusCode = 0;
        // Reads each field by its id; unknown ids are skipped.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            connectionResult = (ConnectionResult) ParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                        }
                    } else {
                        pendingIntent = (PendingIntent) ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    }
                } else {
                    statusMessage = ParcelReader.createString(parcel, header);
                }
            } else {
                statusCode = ParcelReader.readInt(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Constructor order differs from field id order: the PendingIntent (id 3) is passed before
        // the ConnectionResult (id 4).
        return new Status(statusCode, statusMessage, pendingIntent, connectionResult);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Status[size];
    }
}
