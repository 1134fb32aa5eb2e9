package app.option;

/**
 * A {@link FileEncoder} that also reports an int value for the given {@link Options}.
 */
public interface QualityEncoder extends FileEncoder {
  int getQuality(Options options);
}
