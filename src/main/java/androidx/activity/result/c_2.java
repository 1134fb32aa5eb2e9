/*
 * Holds a Fragment together with a Glide RequestManager in two final fields that the constructor
 * sets once.
 */
package androidx.activity.result;

import androidx.fragment.app.Fragment;

public final class c_2 {
    public final Fragment a;
    public final com.bumptech.glide.RequestManager b;

    public c_2(Fragment fragment, com.bumptech.glide.RequestManager requestManager) {
        this.a = fragment;
        this.b = requestManager;
    }
}
