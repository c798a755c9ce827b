/*
 * Parcelable creator that rebuilds a Scope from a parcel written as id-tagged fields. Field 1 is
 * read as an int and field 2 as a string, and both go to the Scope constructor in that order.
 */
package app.status;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import app.parcel.ParcelReader;

public final class ScopeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value marks where this object's fields stop, and it bounds the loop below.
        int end = ParcelReader.validateObjectHeader(parcel);
        int statusCode = 0;
        String statusMessage = null;
        // Reads each field by its id; unknown ids are skipped.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    ParcelReader.skipUnknownField(parcel, header);
                } else {
                    statusMessage = ParcelReader.createString(parcel, header);
                }
            } else {
                statusCode = ParcelReader.readInt(parcel, header);
            }
        }
        // Runs after the loop, so the read position is checked against the end bound before the
        // Scope is built.
        ParcelReader.ensureAtEnd(parcel, end);
        return new Scope(statusCode, statusMessage);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Scope[size];
    }
}
