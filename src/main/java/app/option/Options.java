package app.option;

import java.security.MessageDigest;

import o2.c_2;

/**
 * A set of values keyed by {@link Option}.
 */
public final class Options implements Key {
  public final c_2 values = new c_2(0);

  public final Object getValue(Option option) {
    // ArrayMap.containsKey tells a stored null value apart from a missing option.
    return values.containsKey(option) ? values.get(option) : option.value;
  }

  @Override
  public final void updateDiskCacheKey(MessageDigest messageDigest) {
    for (int i = 0; i < values.c; i++) {
      Option option = (Option) values.f(i);
      Object value = values.j(i);
      Updater updater = option.updater;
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
