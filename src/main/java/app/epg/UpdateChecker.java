/*
 * Sends the update-check POST, carrying app and device details, to the URL that AuthClient
 * provides. UpdateCallback(0) handles the reply and sets updateInfo. An empty URL returns without
 * sending any handler message.
 */
package app.epg;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.UpdateInfo;

import app.player.AppInfo;
import app.player.PlayerSettings;
import app.util.Strings;

/**
 * 检查更新
 */
public final class UpdateChecker {
    public static UpdateInfo updateInfo = null;
    static final public String logTag = Strings.decode("", "");
    /**
     * 检查更新
     */
    public final void checkUpdate(String callbackTag) {
        String url = AuthClient.getUrl(UrlType.updateUrlKey);
        if (url.isEmpty()) {
            return;
        }
        try {
            // Tagging the request with this checker lets OkGo cancel it by tag. NO_CACHE makes
            // every check go to the network. An exception while building or sending is reported
            // the same way as a failed check, with message 61.
            OkGo.<String>post(url)
                .removeHeader(Strings.decode("", ""))
                .headers(Strings.decode("", ""), AppInfo.userAgent)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Strings.decode("", ""), AppInfo.packageName)
                .params(Strings.decode("", ""), PlayerSettings.defaultTag)
                .params(Strings.decode("", ""), callbackTag)
                .params(Strings.decode("", ""), AppInfo.versionCode)
                .params(Strings.decode("", ""), AppInfo.versionName)
                .params(Strings.decode("", ""), AppInfo.sdkVersion)
                .params(Strings.decode("", ""), AppInfo.osRelease)
                .execute(new UpdateCallback(0));
        } catch (java.lang.Exception e) {
            Log.i(logTag, Strings.decode("", ""));
            Spark.handler.sendEmptyMessage(61);
        }
    }
}
