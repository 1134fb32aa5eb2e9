/*
 * Stand-in for OkGo (com.lzy.okgo), the HTTP library the app was built with; no registry serves it.
 * FileCallback: the answer body saved to a file (destFileDir/destFileName); the body of the
 * Response is that File. A null or empty directory means the JVM temp directory, a null or empty
 * name the last segment of the URL.
 */
package com.lzy.okgo.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        // When no directory is given, OkGo saves to a download folder on external storage instead
        // of a temp directory.
        String dir = destFileDir == null || destFileDir.isEmpty() ? System.getProperty("java.io.tmpdir") : destFileDir;
        String name = destFileName;
        if (name == null || name.isEmpty()) {
            java.util.List<String> segments = response.request().url().pathSegments();
            name = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
            if (name.isEmpty()) {
                name = "download";
            }
        }
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, name);
        okhttp3.ResponseBody body = response.body();
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            // No download progress is reported while copying, unlike OkGo's FileCallback.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            response.close();
        }
        return file;
    }
}
