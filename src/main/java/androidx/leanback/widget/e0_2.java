/*
 * Rebuilds a PersistentFocusWrapper.SavedState. The constructor reads the superclass part, and
 * then one int gives the selected position, so the writer must put that int right after the
 * superclass state.
 */
package androidx.leanback.widget;

import android.os.Parcel;
import android.os.Parcelable;

public final class e0_2 implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        PersistentFocusWrapper.SavedState savedState = new PersistentFocusWrapper.SavedState(parcel);
        savedState.mSelectedPosition = parcel.readInt();
        return savedState;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new PersistentFocusWrapper.SavedState[i];
    }
}
