package androidx.activity.result;

import androidx.fragment.app.z_2;

public final class c_2 {
    public final z_2 a;
    public final com.bumptech.glide.c_2 b;

    public c_2(z_2 fragment, com.bumptech.glide.c_2 requestManager) {
        this.a = fragment;
        this.b = requestManager;
    }
}
