/*
 * Rebuilds an activity result from a parcel: an int result code, then an int flag where 0 means no
 * data intent and anything else means an Intent follows.
 */
package androidx.activity.result;

import android.content.Intent;
import android.os.Parcel;

/** An activity result read back from a parcel: the result code and the data intent (a_2 kind 0). */
public final class ActivityResult {
    public final int resultCode;
    public final Intent data;

    public ActivityResult(Parcel parcel) {
        this.resultCode = parcel.readInt();
        this.data = parcel.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(parcel);
    }
}
