/*
 * Receives an okgo file download for an EpgCache. On success the saved file and the owning cache
 * go to a new EpgCacheTask, which is started at once; on failure it logs and sends message 30 to
 * Spark.handler.
 */
package app.epg;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import java.io.File;

import app.util.Strings;
import org.bitspark.android.Spark;

public final class DownloadCallback extends FileCallback {
    public final EpgCache owner;
    public DownloadCallback(final EpgCache instance, final String name, final String path) {
        super(name, path);
        owner = instance;
    }

    @Override
    public final void onError(final Response<File> response) {
        Log.i(Strings.decode("", ""), Strings.decode("", ""));
        Spark.handler.sendEmptyMessage(30);
    }

    @Override
    public final void onSuccess(final Response<File> response) {
        final File file = response.body();
        final EpgCache targetClass = owner;
        new EpgCacheTask(targetClass, file).start();
    }
}
