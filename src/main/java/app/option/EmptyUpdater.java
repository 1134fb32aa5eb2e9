/*
 * A Glide option cache-key updater that leaves the key unchanged, whatever the option's value.
 */
package app.option;

import com.bumptech.glide.load.Option.CacheKeyUpdater;

import java.security.MessageDigest;

/** The default cache-key updater of an {@link Option}: it adds nothing to the key. */
public final class EmptyUpdater implements CacheKeyUpdater {
    /**
     * Stored but not read by update.
     */
    public final int kind;

    public EmptyUpdater(int kind) {
        this.kind = kind;
    }

    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
    }
}
