/*
 * Named option holding a default value and a CacheKeyUpdater that decides how the key and a value
 * feed a disk-cache digest. equals and hashCode use the key alone, so options with the same key
 * are the same entry in an Options map. Options fills keyBytes lazily.
 */
package app.option;

import android.text.TextUtils;

import com.bumptech.glide.load.Option.CacheKeyUpdater;

/**
 * A keyed option with a default value; its key bytes are written into the cache key by an
 * {@link CacheKeyUpdater}.
 */
public final class Option {

  /**
   * Shared updater given to every option built through of.
   */
  public static final EmptyUpdater DEFAULT_UPDATER = new EmptyUpdater(22);

  public final Object value;
  public final CacheKeyUpdater updater;
  public final String key;
  /**
   * Volatile so bytes cached by one thread are seen by others; until Options fills it, it stays
   * null.
   */
  public volatile byte[] keyBytes;

  public Option(String key, Object value, CacheKeyUpdater updater) {
    // TextUtils.isEmpty is true for both null and "", so either one throws here.
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    this.key = key;
    this.value = value;
    this.updater = updater;
  }

  public static Option of(Object value, String key) {
    return new Option(key, value, DEFAULT_UPDATER);
  }

  @Override
  public final boolean equals(Object o) {
    if (o instanceof Option) {
      return key.equals(((Option) o).key);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return key.hashCode();
  }

  @Override
  public final String toString() {
    return "Option{" + "key='" + key + '\'' + '}';
  }
}
