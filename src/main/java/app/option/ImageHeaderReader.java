package app.option;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public interface ImageHeaderReader {
  /** Returns the {@link ImageType} of the image data in the {@link InputStream}. */
  ImageType getType(InputStream is) throws IOException;

  /** Returns the {@link ImageType} of the image data in the {@link ByteBuffer}. */
  ImageType getType(ByteBuffer byteBuffer) throws IOException;

  int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException;

  int getOrientation(ByteBuffer byteBuffer, ArrayPool byteArrayPool) throws IOException;
}
