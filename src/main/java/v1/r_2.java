/*
 * Immutable bundle of a resource, two flags, its key and an l_2 listener. a_2 reads
 * memoryCacheable and resource from it when it is built.
 */
package v1;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

/** An engine resource: a decoded resource with its cache key and the listener told when it is released. */
public final class r_2 {
    public final Resource resource;
    public final boolean memoryCacheable;
    public final boolean recyclable;
    public final Key key;
    public final l_2 listener;

    public r_2(Resource resource, boolean memoryCacheable, boolean recyclable, Key key, l_2 listener) {
        this.resource = resource;
        this.memoryCacheable = memoryCacheable;
        this.recyclable = recyclable;
        this.key = key;
        this.listener = listener;
    }
}
