/*
 * Rebuilds Parcelable objects for several unrelated types, with the int given to the constructor
 * choosing which one. Both createFromParcel and newArray switch on that same number. Kind 0 is
 * ActivityResult, 1 is IntentSenderRequest, 2 and 3 are sparse boolean and int arrays, 4 is
 * ParcelImpl, 5 to 8 are the crash-report beans, and any other value is a badge state. Each branch
 * must read values in the same order the matching writer put them.
 */
package androidx.activity.result;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import com.google.android.material.badge.BadgeState$State;
import com.google.android.material.internal.ParcelableSparseBooleanArray;
import com.google.android.material.internal.ParcelableSparseIntArray;
import com.tencent.bugly.crashreport.biz.UserInfoBean;
import com.tencent.bugly.crashreport.common.info.PlugInBean;
import com.tencent.bugly.crashreport.common.strategy.StrategyBean;
import com.tencent.bugly.crashreport.crash.CrashDetailBean;

import java.util.Locale;

public final class a_2 implements Parcelable.Creator {
    /**
     * Fixed at construction, this selects the branch in both methods, so one instance serves
     * exactly one type.
     */
    public final int a;

    public a_2(int kind) {
        this.a = kind;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int i = this.a;
        switch (i) {
            case 0:
                return new ActivityResult(parcel);
            case 1:
                return new IntentSenderRequest(parcel);
            case 2:
                // The layout is a count, then an int array of keys, then a boolean array of
                // values; both arrays are sized from the count, and readIntArray throws if the
                // stored length differs. For count 2, keys {5, 9} and values {true, false} become
                // put(5, true) and put(9, false).
                int booleanCount = parcel.readInt();
                ParcelableSparseBooleanArray parcelableSparseBooleanArray = new ParcelableSparseBooleanArray(booleanCount);
                int[] booleanKeys = new int[booleanCount];
                boolean[] booleanValues = new boolean[booleanCount];
                parcel.readIntArray(booleanKeys);
                parcel.readBooleanArray(booleanValues);
                for (int index = 0; index < booleanCount; index++) {
                    parcelableSparseBooleanArray.put(booleanKeys[index], booleanValues[index]);
                }
                return parcelableSparseBooleanArray;
            case 3:
                // Uses the same count, keys, values layout as the boolean branch, with ints for
                // the values.
                int intCount = parcel.readInt();
                ParcelableSparseIntArray parcelableSparseIntArray = new ParcelableSparseIntArray(intCount);
                int[] intKeys = new int[intCount];
                int[] intValues = new int[intCount];
                parcel.readIntArray(intKeys);
                parcel.readIntArray(intValues);
                for (int index = 0; index < intCount; index++) {
                    parcelableSparseIntArray.put(intKeys[index], intValues[index]);
                }
                return parcelableSparseIntArray;
            case 4:
                // Delegates to ParcelImpl's own creator instead of constructing the object here.
                return ParcelImpl.CREATOR.createFromParcel(parcel);
            case 5:
                return new UserInfoBean(parcel);
            case 6:
                return new PlugInBean(parcel);
            case 7:
                return new StrategyBean(parcel);
            case 8:
                return new CrashDetailBean(parcel);
            default:
                // Defaults for d, e, f and l are set first, but the reads below overwrite each of
                // them, so on a complete parcel only the parcel's values survive.
                BadgeState$State state = new BadgeState$State(0);
                state.d = 255;
                state.e = -2;
                state.f = -2;
                state.l = Boolean.TRUE;
                state.a = parcel.readInt();
                // readSerializable can return null, and the Integer, Boolean and Locale casts let
                // null through, so these fields may end up null.
                state.b = (Integer) parcel.readSerializable();
                state.c = (Integer) parcel.readSerializable();
                state.d = parcel.readInt();
                state.e = parcel.readInt();
                state.f = parcel.readInt();
                state.h = parcel.readString();
                state.i = parcel.readInt();
                state.k = (Integer) parcel.readSerializable();
                state.m = (Integer) parcel.readSerializable();
                state.n = (Integer) parcel.readSerializable();
                state.o = (Integer) parcel.readSerializable();
                state.p = (Integer) parcel.readSerializable();
                state.q = (Integer) parcel.readSerializable();
                state.r = (Integer) parcel.readSerializable();
                state.l = (Boolean) parcel.readSerializable();
                state.g = (Locale) parcel.readSerializable();
                return state;
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // The array element type follows the same numbering as createFromParcel, so adding a kind
        // means updating both switches.
        switch (this.a) {
            case 0:
                return new ActivityResult[i];
            case 1:
                return new IntentSenderRequest[i];
            case 2:
                return new ParcelableSparseBooleanArray[i];
            case 3:
                return new ParcelableSparseIntArray[i];
            case 4:
                return new ParcelImpl[i];
            case 5:
                return new UserInfoBean[i];
            case 6:
                return new PlugInBean[i];
            case 7:
                return new StrategyBean[i];
            case 8:
                return new CrashDetailBean[i];
            default:
                return new BadgeState$State[i];
        }
    }
}
