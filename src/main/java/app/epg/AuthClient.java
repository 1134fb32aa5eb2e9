/*
 * Holds the shared authorization result and builds service URLs and device requests from it.
 * getUrl picks a base address by URL type from either player settings or the static authInfo,
 * appends the service token through appendToken for most types, and can rewrite the address with a
 * stored number. The count field tracks attempts: reportDeviceInfo posts to the primary address,
 * or to the backup address once count is 1, and logStep advances it. registerDevice posts a
 * stored, MAC-based or random device id to the registration address.
 */
package app.epg;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.Log;

import java.util.UUID;

import app.player.AppInfo;
import app.player.PlayerSettings;
import app.player.SubtitleLabels;
import app.util.Strings;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.AuthInfo;
import org.bitspark.android.utils.AppUtils;
import app.util.ScreenUtils;

public final class AuthClient {
    public static final String TAG;
    /**
     * Shared by every instance; while it or its service is null, getUrl returns "" for types other
     * than PRIMARY, REGISTER and BACKUP.
     */
    public static AuthInfo authInfo;
    public static long lastTime;
    public final Context context;
    public int count;

    static {
        TAG = Strings.decode("", "");
        lastTime = 0;
    }

    public AuthClient(Context context) {
        this.context = context;
        this.count = 0;
    }

    /**
     * Logs the step text with the current attempt count and then increments count, so the next
     * reportDeviceInfo call with count 1 switches to the backup address.
     */
    public static void logStep(AuthClient authClient, String str) {
        authClient.getClass();
        String str2 = Strings.decode("", "") + str + Strings.decode("", "") + authClient.count;
        boolean z = AppUtils.debug;
        Log.i(TAG, str2);
        authClient.count++;
    }

    public static boolean isReady(AuthClient authClient) {
        // True only on the second attempt (count 1) and only when a backup address exists.
        boolean z = authClient.count == 1 && !TextUtils.isEmpty(getUrl(UrlType.BACKUP));
        StringBuilder sb = new StringBuilder();
        sb.append(Strings.decode("", ""));
        sb.append(authClient.count);
        sb.append(" ");
        sb.append(z);
        String sb2 = sb.toString();
        boolean z2 = AppUtils.debug;
        Log.i(TAG, sb2);
        return z;
    }

    /**
     * Returns the input unchanged when no token is held, including a null input; otherwise a null
     * or empty input yields "".
     */
    public static String appendToken(String str) {
        AuthInfo.ServiceBean serviceBean;
        AuthInfo authInfo2 = authInfo;
        if (authInfo2 == null || (serviceBean = authInfo2.service) == null || serviceBean.token == null) {
            return str;
        }
        if (str != null && !str.isEmpty()) {
            int i = str.indexOf(Strings.decode("", ""));
            StringBuilder sb = new StringBuilder().append(str);
            // A marker found after the first character picks one separator; a marker at position 0
            // or missing picks the other.
            if (i > 0) {
                sb.append(Strings.decode("", ""));
            } else {
                sb.append(Strings.decode("", ""));
            }
            sb.append(authInfo.service.token);
            return sb.toString();
        }
        return "";
    }

    public static String getUrl(UrlType urlType) {
        AuthInfo authInfo2 = authInfo;
        String str = "";
        // The three named types bypass the authInfo check, so they can resolve before
        // authorization completes.
        if ((authInfo2 != null && authInfo2.service != null) || urlType == UrlType.PRIMARY || urlType == UrlType.REGISTER || urlType == UrlType.BACKUP) {
            // Cases follow the enum's declaration order; reordering UrlType constants changes
            // which address each type returns.
            switch (urlType.ordinal()) {
                case 0:
                    str = PlayerSettings.currentUrl;
                    break;
                case 1:
                    str = PlayerSettings.lastUrl;
                    break;
                case 2:
                    str = authInfo.service.auth_url;
                    break;
                case 3:
                    str = appendToken(authInfo.service.ch_url);
                    break;
                case 4:
                    str = appendToken(authInfo.service.vod_url);
                    break;
                case 5:
                    str = appendToken(authInfo.service.epg_url);
                    break;
                case 6:
                    str = appendToken(authInfo.service.update_url);
                    break;
                case 7:
                    str = appendToken(authInfo.service.message_url);
                    break;
                case 8:
                    str = appendToken(authInfo.service.vod_tag_url);
                    break;
                case 9:
                    str = authInfo.service.vod_search_url;
                    break;
                case 10:
                    str = authInfo.service.vod_tag_url;
                    break;
                case 11:
                    str = appendToken(authInfo.service.event_url);
                    break;
                case 12:
                    str = appendToken(authInfo.service.wsguard_url);
                    break;
                case 13: {
                    str = PlayerSettings.currentUrl;
                    break;
                }
                default:
                    break;
            }
            // A stored non-zero number is spliced into the first match of a pattern; replaceFirst
            // treats that pattern as a regular expression.
            int i = AppUtils.getInt(0, Strings.decode("", ""));
            return i != 0 ? str.replaceFirst(Strings.decode("", ""), Strings.decode("", "") + i + Strings.decode("", "")) : str;
        }
        return "";
    }

    /**
     * Sends device and app details to the authorization address; nothing is posted unless the
     * stored mode is 1 or 2.
     */
    public final void reportDeviceInfo() {
        HttpParams httpParams = new HttpParams();
        httpParams.put(Strings.decode("", ""), Strings.decode("", ""), new boolean[0]);
        int i = AppUtils.getInt(0, SubtitleLabels.tagTwo);
        if (i != 2 && i != 1) {
            // Any other mode, including the default 0, only sends message 10 to the shared
            // handler.
            Spark.handler.sendEmptyMessage(10);
        } else {
            String str = SubtitleLabels.tagFive;
            String userId = AppUtils.getString(str, "");
            if (!userId.isEmpty()) {
                // Tags crash reports with the user id when one is stored.
                CrashReport.setUserId(this.context, userId);
            }
            httpParams.put(Strings.decode("", ""), userId, new boolean[0]);
            httpParams.put(Strings.decode("", ""), AppUtils.getString(SubtitleLabels.tagSix, ""), new boolean[0]);
            Context context = this.context;
            httpParams.put(Strings.decode("", ""), ScreenUtils.androidId(context), new boolean[0]);
            httpParams.put(Strings.decode("", ""), AppInfo.packageName, new boolean[0]);
            httpParams.put(Strings.decode("", ""), AppInfo.appName, new boolean[0]);
            httpParams.put(Strings.decode("", ""), AppInfo.versionCode, new boolean[0]);
            httpParams.put(Strings.decode("", ""), Build.BRAND, new boolean[0]);
            httpParams.put(Strings.decode("", ""), Build.PRODUCT, new boolean[0]);
            httpParams.put(Strings.decode("", ""), Build.BOARD, new boolean[0]);
            httpParams.put(Strings.decode("", ""), Build.CPU_ABI, new boolean[0]);
            httpParams.put(Strings.decode("", ""), Build.DISPLAY, new boolean[0]);
            httpParams.put(Strings.decode("", ""), Build.MODEL, new boolean[0]);
            httpParams.put(Strings.decode("", ""), Build.VERSION.RELEASE, new boolean[0]);
            String url = getUrl(UrlType.PRIMARY);
            // On the second attempt (count 1) the backup address replaces the primary one.
            if (this.count == 1) {
                url = getUrl(UrlType.BACKUP);
            }
            StringBuilder sb = new StringBuilder();
            sb.append(Strings.decode("", ""));
            sb.append(this.count);
            sb.append(Strings.decode("", ""));
            sb.append(url);
            sb.append(Strings.decode("", ""));
            sb.append(AppUtils.getString(str, ""));
            String sb2 = sb.toString();
            Log.i(TAG, sb2);
            ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(url).removeHeader(Strings.decode("", ""))).headers(Strings.decode("", ""), AppInfo.userAgent)).params(httpParams)).tag(this)).cacheMode(CacheMode.NO_CACHE)).execute(new TaskCallback(1, this));
        }
    }

    /**
     * Resolves a device id from storage, then the MAC address, then a random UUID, and posts it to
     * the registration address.
     */
    public final void registerDevice() {
        String str = SubtitleLabels.tagThree;
        String deviceId = AppUtils.getString(str, "");
        if (deviceId.equals("")) {
            deviceId = AppInfo.macAddress;
            // The MAC value is stored even when empty, so the random fallback below is still
            // reached on the same call.
            AppUtils.putString(str, deviceId);
        }
        if (deviceId.equals("")) {
            String uuid = UUID.randomUUID().toString();
            System.out.println(uuid);
            // Strips the decoded substring from the UUID text and keeps its first 12 characters in
            // upper case; the result is stored so later calls reuse it.
            deviceId = uuid.replace(Strings.decode("", ""), "").substring(0, 12).toUpperCase();
            AppUtils.putString(str, deviceId);
        }
        Log.i(TAG, Strings.decode("", "") + deviceId);
        OkGo.post(getUrl(UrlType.REGISTER)).params(Strings.decode("", ""), deviceId, new boolean[0]).tag(this).cacheMode(CacheMode.NO_CACHE).execute(new UpdateCallback(1));
    }
}
