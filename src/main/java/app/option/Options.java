/*
 * Map from Option to value that serves as a Glide Key. Lookups fall back to each option's default,
 * and every entry is fed into a MessageDigest to build the disk cache key. Equality and hashing
 * delegate to the map.
 */
package app.option;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option.CacheKeyUpdater;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

/**
 * A set of values keyed by {@link Option}.
 */
public final class Options implements Key {
  /**
   * Keys are Option objects compared by key string, so each key string holds at most one value.
   */
  public final CachedHashCodeArrayMap values = new CachedHashCodeArrayMap();

  public final Object getValue(Option option) {
    // ArrayMap.containsKey tells a stored null value apart from a missing option.
    return values.containsKey(option) ? values.get(option) : option.value;
  }

  @Override
  public final void updateDiskCacheKey(MessageDigest messageDigest) {
    // Entries are visited in the array map's index order. Each option's key bytes are encoded once
    // and cached on the Option; if two threads race, both compute the same bytes.
    for (int i = 0; i < values.size(); i++) {
      Option option = (Option) values.keyAt(i);
      Object value = values.valueAt(i);
      CacheKeyUpdater updater = option.updater;
      if (option.keyBytes == null) {
        option.keyBytes = option.key.getBytes(Key.CHARSET);
      }
      updater.update(option.keyBytes, value, messageDigest);
    }
  }

  @Override
  public final boolean equals(Object o) {
    if (o instanceof Options) {
      return values.equals(((Options) o).values);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return values.hashCode();
  }

  @Override
  public final String toString() {
    return "Options{values=" + values + "}";
  }
}
