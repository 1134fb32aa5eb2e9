package app.option;

import java.io.File;

/** An interface for encoders that can take some data and write it to a file. */
public interface FileEncoder {
  boolean encode(Object data, File file, Options options);
}
