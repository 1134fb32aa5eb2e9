/*
 * Stores objects on disk, one file per key: put serializes the value, puts a ContentUtils expiry
 * header in front and passes the bytes to write. get reads them back through read, deletes the
 * file and returns null once ContentUtils reports it expired, and otherwise deserializes what
 * follows the header. write, read and remove are synchronized on the manager, so file access from
 * several threads goes one call at a time; put and get go through them.
 */
package app.cache;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import app.util.ContentUtils;

/**
 * 磁盘缓存: 每个键一个文件, 内容前带过期头 (ContentUtils)
 */
public final class CacheManager {
    public final FileStore fileStore;

    public CacheManager(File dir) {
        this.fileStore = new FileStore(dir);
    }

    public static CacheManager create(Context context) {
        // Uses a "cache" subdirectory of the app's cache directory, which FileStore creates if it
        // is absent.
        return new CacheManager(new File(context.getCacheDir(), "cache"));
    }

    /**
     * 保存对象, seconds 秒后过期
     */
    public void put(String key, Object value, int seconds) {
        // Errors are printed and dropped, so the caller never learns of them; a value that is not
        // Serializable fails the cast with ClassCastException, which this handler does not catch.
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject((Serializable) value);
            out.close();
            byte[] header = ContentUtils.buildHeader(seconds).getBytes();
            byte[] body = bytes.toByteArray();
            // Header first, body right after: a 20-byte header and a 100-byte body give 120 bytes,
            // which stripHeader splits again on read.
            byte[] data = new byte[header.length + body.length];
            System.arraycopy(header, 0, data, 0, header.length);
            System.arraycopy(body, 0, data, header.length, body.length);
            write(key, data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入原样内容
     */
    public synchronized void write(String key, byte[] data) throws IOException {
        File file = fileStore.getFile(key);
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    /**
     * 读取对象; 没有或已过期 (过期的随即删除) 为 null
     */
    public Object get(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        // Expired files are only removed when someone reads them.
        if (ContentUtils.isExpired(data)) {
            remove(key);
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(ContentUtils.stripHeader(data)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized byte[] read(String key) {
        File file = fileStore.getFile(key);
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                byte[] data = new byte[(int) file.length()];
                int off = 0;
                // InputStream.read may return fewer bytes than asked, so this loops until the
                // buffer is full or the stream ends.
                while (off < data.length) {
                    int n = in.read(data, off, data.length - off);
                    if (n < 0) {
                        break;
                    }
                    off += n;
                }
                return data;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        return fileStore.getFile(key).delete();
    }

    /**
     * 缓存目录, 文件名为键的 hashCode
     */
    public static final class FileStore {
        public final File dir;

        public FileStore(File dir) {
            this.dir = dir;
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }

        public File getFile(String key) {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name is the key's decimal hashCode, so a hash of -42 gives file "-42"; keys with
            // equal hash codes share a file.
            return new File(dir, key.hashCode() + "");
        }
    }
}
