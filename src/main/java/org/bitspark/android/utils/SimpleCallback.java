/*
 * Finds the most recently modified regular file in the app's files/xlog directory.
 */
package org.bitspark.android.utils;

import java.io.File;

import org.bitspark.android.SpkApplication;

/**
 * xlog 日志文件
 */
public final class SimpleCallback {
    private SimpleCallback() {
    }

    /**
     * 最新的 xlog 文件路径, 没有则为 null
     */
    public static String getLogPath() {
        File dir = new File(SpkApplication.instance.getFilesDir(), "xlog");
        // listFiles returns null when the directory is missing or cannot be listed, and that ends
        // in a null result.
        File[] files = dir.listFiles();
        File latest = null;
        if (files != null) {
            for (File file : files) {
                // Subdirectories are skipped. The strict comparison keeps the first file listed
                // when two files share a timestamp.
                if (file.isFile() && (latest == null || file.lastModified() > latest.lastModified())) {
                    latest = file;
                }
            }
        }
        return latest != null ? latest.getAbsolutePath() : null;
    }
}
