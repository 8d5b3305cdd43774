/*
 * Rebuilds a zzcpv from a Parcel written as a run of tagged fields: two ints and an Intent, with
 * any unknown field skipped. newArray supplies the typed array that the Parcelable machinery asks
 * for.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.zzcpv;

public final class IntentWrapperCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        Intent intent = null;
        int firstValue = 0;
        int secondValue = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each header give the field id, so header 0x00050003 maps to field
            // 3, the Intent; the whole header is still passed on to the matching reader.
            int fieldId = 65535 & header;
            if (fieldId == 1) {
                firstValue = ParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                secondValue = ParcelReader.readInt(parcel, header);
            } else if (fieldId != 3) {
                ParcelReader.skipField(parcel, header);
            } else {
                intent = ParcelReader.readParcelable(parcel, header, Intent.CREATOR);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new zzcpv(firstValue, secondValue, intent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzcpv[size];
    }
}
