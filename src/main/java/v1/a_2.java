/*
 * At construction, copies the r_2's memoryCacheable into b and, only when it is set, the resource
 * into c. c is a strong hold that outlives the referent, while a keeps the key usable after the
 * reference is cleared and enqueued.
 */
package v1;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** A weak reference to an active engine resource: its key, whether it may be cached, and the resource kept for that. */
public final class a_2 extends WeakReference<r_2> {
    public final Key a;
    public final boolean b;
    public Resource c;

    public a_2(Key key, r_2 referent, ReferenceQueue queue) {
        super(referent, queue);
        this.a = key;
        this.b = referent.memoryCacheable;
        this.c = referent.memoryCacheable ? referent.resource : null;
    }
}
