/*
 * Handles okgo string responses for the request kinds chosen by mode and passes results on through
 * Spark.handler messages or started worker objects. Channel lists, fresh or cached, go to
 * ChannelListParser; fresh ones are also rewritten to the cache with a header. On network failure
 * an unexpired cache file is used instead, and message 21 reports that none was found. Login
 * replies set a server time offset, store the AuthInfo code and send 15 on success or 10 on
 * failure. Group replies fill and sort VodGroups.groupModels and always end with message 22.
 */
package app.epg;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lnmp.android.tvbox.R;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.cache.CacheManager;
import app.cache.CacheWriter;
import app.util.ContentUtils;
import app.util.Strings;
import app.player.PlayerSettings;
import app.player.SubtitleLabels;
import okhttp3.Headers;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.AuthInfo;
import org.bitspark.android.beans.GroupBeanModel;
import org.bitspark.android.utils.AppUtils;

/**
 * 按mode区分的请求回调：0为频道列表，1为登录认证，其他为频道分组。
 */
public final class TaskCallback extends StringCallback {

    /**
     * Mode 2 behaves like any other group mode, except in onCacheSuccess, where it only logs.
     */
    public final int mode;
    /**
     * Cast to AuthClient only in mode 1; the other modes never read it.
     */
    public final Object target;

    public TaskCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onCacheSuccess(Response<String> response) {
        // A cached channel list is parsed like a fresh one but is not rewritten to the cache;
        // login replies (mode 1) and unknown modes fall through to okgo's default handling.
        switch (this.mode) {
            case 0: {
                Log.i(Strings.decode("", ""), Strings.decode("", ""));
                String body = response.body();
                new ChannelListParser(1, body).start();
                return;
            }


            case 2: {
                Log.i(Strings.decode("", ""), Strings.decode("", ""));
                return;
            }
            default: {
                super.onCacheSuccess(response);
                return;
            }
        }
    }

    @Override
    public final void onError(Response<String> response) {
        switch (this.mode) {
            case 0: {
                String inputValue;

                CacheManager cache = Spark.cacheManager;
                String cacheKey = Strings.decode("", "");
                // Reads a stored channel list straight from the file store of Spark.cacheManager.
                File file = cache.fileStore.getFile(cacheKey);
                if (file.exists()) {
                    BufferedReader bufferedReader = null;
                    String content = "";
                    try {
                        bufferedReader = new BufferedReader(new FileReader(file));
                        while (true) {
                            String line = bufferedReader.readLine();
                            if (line == null) {
                                break;
                            }
                            // Lines are joined without separators, so line breaks in the stored
                            // text are lost before the expiry and header checks.
                            content = content + line;
                        }
                        // Expired content is removed from the cache and treated as absent, which
                        // leads to message 21.
                        if (!ContentUtils.isExpired(content.getBytes())) {
                            if (ContentUtils.hasHeader(content.getBytes())) {
                                // 跳过缓存头部，取第一个空格之后的内容
                                int index = content.indexOf(' ');
                                // If the content has no space, indexOf gives -1 and substring(0)
                                // keeps all of it; with the first space at index 5, the text from
                                // index 6 on is kept.
                                inputValue = content.substring(index+1, content.length());
                            } else {
                                inputValue = content;
                            }
                        } else {
                            inputValue = null;
                            if (bufferedReader != null) {
                                try {
                                    bufferedReader.close();
                                } catch (IOException iOException) {
                                    iOException.printStackTrace();
                                }
                            }
                            cache.remove(cacheKey);
                        }
                    } catch (IOException iOException) {
                        // A read error counts as no cache at all, so the request ends with message
                        // 21.
                        iOException.printStackTrace();
                        inputValue = null;
                        if (bufferedReader != null) {
                            try {
                                bufferedReader.close();
                            } catch (IOException closeError) {
                                closeError.printStackTrace();
                            }
                        }
                    } finally {
                        if (bufferedReader != null) {
                            try {
                                bufferedReader.close();
                            } catch (IOException iOException) {
                                iOException.printStackTrace();
                            }
                        }
                    }
                } else {
                    inputValue = null;
                }
                // Only the first 50 characters are logged; a 30 character value is logged whole.
                String logOutput = inputValue != null ?
                        inputValue.substring(0, Math.min(inputValue.length(), 50)) : Strings.decode("", "");
                Log.i(Strings.decode("", ""), Strings.decode("", "") + logOutput);
                if (inputValue != null) {
                    Log.i(Strings.decode("", ""), Strings.decode("", ""));
                    new ChannelListParser(1, inputValue).start();
                    return;
                }
                // Message 21 signals that neither the network nor the cache produced a channel
                // list.
                Spark.handler.sendEmptyMessage(21);
                return;
            }
            case 1: {
                Log.i(Strings.decode("", ""), Strings.decode("", "") + response.headers() + Strings.decode("", "") + response.body());
                String tag = Strings.decode("", "");
                AuthClient client = (AuthClient) this.target;
                // After a transport failure, logStep records the step and isReady chooses between
                // reporting device info and giving up.
                AuthClient.logStep(client, tag);
                if (AuthClient.isReady(client)) {
                    client.reportDeviceInfo();
                    return;
                } else {
                    // Giving up shows the login error, clears the value stored under
                    // SubtitleLabels.tagOne and sends message 10.
                    Spark.showMessage(1, client.context.getString(R.string.login_error_msg) + Strings.decode("", ""));
                    AppUtils.clearValue(SubtitleLabels.tagOne);
                    Spark.handler.sendEmptyMessage(10);
                    Strings.decode("", "");
                    String result = PlayerSettings.currentUrl;
                    return;
                }
            }

            default: {
                // Group requests report completion with message 22 even on failure, the same
                // message onSuccess sends.
                Spark.handler.sendEmptyMessage(22);
                return;
            }
        }
    }

    @Override
    public final void onSuccess(Response<String> response) {
        switch (this.mode) {
            case 0: {
                Log.i(Strings.decode("", ""), Strings.decode("", ""));
                String body = response.body();
                new ChannelListParser(1, body).start();
                Spark.cacheManager.remove(Strings.decode("", ""));
                CacheManager cache = Spark.cacheManager;
                String cacheKey = Strings.decode("", "");
                // The value passed to buildHeader is cacheTimeMs in whole seconds: 3600000 ms
                // gives 3600, and anything under 1000 ms gives 0.
                int cacheSeconds = PlayerSettings.cacheTimeMs / 1000;
                String header = ContentUtils.buildHeader(cacheSeconds);
                String inputData = header + body;
                new CacheWriter(cache, cacheKey, inputData).start();
                return;
            }

            case 1: {
                Headers responseHeaders = response.headers();
                // An unsuccessful login reply takes the same AuthClient fallback as a transport
                // error in onError.
                if (!response.isSuccessful()) {
                    Log.i(Strings.decode("", ""), Strings.decode("", "") + responseHeaders + Strings.decode("", "") + response.body());
                    AuthClient client = (AuthClient) this.target;
                    AuthClient.logStep(client, Strings.decode("", ""));
                    if (AuthClient.isReady(client)) {
                        client.reportDeviceInfo();
                        return;
                    } else {
                        Spark.showMessage(1, client.context.getString(R.string.login_error_msg) + Strings.decode("", ""));
                        AppUtils.clearValue(SubtitleLabels.tagOne);
                        Spark.handler.sendEmptyMessage(10);
                        Strings.decode("", "");
                        String result = PlayerSettings.currentUrl;
                        return;
                    }
                }
                Log.i(Strings.decode("", ""), Strings.decode("", "") + response.body());

                // When this header is missing, the clock check is skipped and timeOffset keeps its
                // earlier value.
                String dateHeader = responseHeaders.get(Strings.decode("", ""));
                Log.i(Strings.decode("", ""), Strings.decode("", "") + dateHeader);
                if (dateHeader != null) {
                    // Parsing with Locale.US keeps the result independent of the device language.
                    SimpleDateFormat sdf = new SimpleDateFormat(Strings.decode("", ""), Locale.US);
                    Format formatter = new SimpleDateFormat(Strings.decode("", ""), Locale.getDefault());
                    try {
                        AuthClient.lastTime = sdf.parse(dateHeader).getTime();
                        Log.i(Strings.decode("", ""), Strings.decode("", "") + formatter.format(System.currentTimeMillis()));
                        // 服务器时间与本地时间相差超过10分钟时记录偏移量
                        if (Math.abs(AuthClient.lastTime - System.currentTimeMillis()) > 600000L) {
                            // The offset is server time minus local time: a server 15 minutes
                            // ahead gives +900000 ms, logged as 900 seconds.
                            AppUtils.timeOffset = AuthClient.lastTime - System.currentTimeMillis();
                            Log.i(Strings.decode("", ""), Strings.decode("", "") + AppUtils.formatSeconds((int) (AppUtils.timeOffset / 1000L)));
                        }
                    } catch (ParseException parseEx) {
                        // An unparsable date ends the login handling through the fallback, so the
                        // body below is never parsed or cached.
                        Log.i(Strings.decode("", ""), Strings.decode("", "") + responseHeaders + Strings.decode("", "") + response.body());
                        AuthClient client = (AuthClient) this.target;
                        AuthClient.logStep(client, Strings.decode("", ""));
                        if (AuthClient.isReady(client)) {
                            client.reportDeviceInfo();
                            return;
                        } else {
                            Spark.showMessage(1, client.context.getString(R.string.login_error_msg) + Strings.decode("", ""));
                            AppUtils.clearValue(SubtitleLabels.tagOne);
                            Spark.handler.sendEmptyMessage(10);
                            Strings.decode("", "");
                            String result = PlayerSettings.currentUrl;
                            return;
                        }
                    }
                }

                String authBody = response.body();
                int statusCode = response.code();
                AuthClient client = (AuthClient) this.target;
                client.getClass();
                try {
                    // The previous stored code is cleared before parsing, so a failed parse leaves
                    // nothing stored.
                    AppUtils.clearValue(SubtitleLabels.tagOne);
                    AuthClient.authInfo = JSON.parseObject(authBody, AuthInfo.class);
                    if (AuthClient.authInfo != null) {
                        AppUtils.putValue(AuthClient.authInfo.code, SubtitleLabels.tagOne);
                        // Code 0 is success. Codes -11 and -10 get their own strings, and any
                        // other code shows the server result, the code and the HTTP status.
                        if (AuthClient.authInfo.code == 0) {
                            Spark.handler.sendEmptyMessage(15);
                        } else {
                            Context ctx = client.context;
                            String errMsg = AuthClient.authInfo.code == -11 ? ctx.getString(R.string.no_such_accout_err)
                                    : (AuthClient.authInfo.code == -10 ? ctx.getString(R.string.password_err)
                                    : (AuthClient.authInfo.result + Strings.decode("", "") + AuthClient.authInfo.code + Strings.decode("", "") + statusCode));
                            Spark.showMessage(1, errMsg);
                            AppUtils.clearValue(SubtitleLabels.tagOne);
                            Spark.handler.sendEmptyMessage(10);
                        }
                    } else {
                        // A null parse result shows only the HTTP status and fails the login with
                        // message 10.
                        Spark.showMessage(0, "" + Strings.decode("", "") + statusCode);
                        AppUtils.clearValue(SubtitleLabels.tagOne);
                        Spark.handler.sendEmptyMessage(10);
                    }
                } catch (Exception e) {
                    // A parse exception also fails the login with message 10, showing the status
                    // code.
                    Log.i(AuthClient.TAG, Strings.decode("", ""));
                    Spark.showMessage(1, Strings.decode("", "") + statusCode);
                    Spark.handler.sendEmptyMessage(10);
                }
                String step = Strings.decode("", "");
                Log.i(AuthClient.TAG, Strings.decode("", "") + step + Strings.decode("", "") + client.count);
                // The attempt counter reset and the cache write below run after every outcome of
                // the parse above, including the exception.
                client.count = 0;
                Spark.cacheManager.remove(Strings.decode("", ""));
                CacheManager operator = Spark.cacheManager;
                String s = Strings.decode("", "");
                String body2 = response.body();
                // Login replies get half the channel-list value: 3600000 ms gives 1800, and 1500
                // ms gives 0.
                int sizeLimit = PlayerSettings.cacheTimeMs / 1000 / 2;
                operator.getClass();
                String header = ContentUtils.buildHeader(sizeLimit);
                String inputData = header + body2;
                new CacheWriter(operator, s, inputData).start();
                return;
            }

            default: {
                Log.i(Strings.decode("", ""), Strings.decode("", ""));
                String groupData = response.body();
                try {
                    // Groups are sorted with GroupIdComparator(4), and each group's items with
                    // TagIdComparator, before buildGroupTree reads them. Any exception from
                    // parsing or sorting is only logged.
                    VodGroups.groupModels = JSON.parseArray(groupData, GroupBeanModel.class);
                    Collections.sort(VodGroups.groupModels, new GroupIdComparator(4));
                    for (GroupBeanModel model : (List<GroupBeanModel>) VodGroups.groupModels) {
                        Collections.sort(model.items, new TagIdComparator());
                    }
                    if (VodGroups.groupModels != null) {
                        VodGroups.buildGroupTree();
                    }
                    Strings.decode("", "");
                } catch (Exception ex) {
                    Log.i(VodGroups.TAG, Strings.decode("", "") + ex.toString());
                } finally {
                    // The finally clause sends message 22 whether parsing succeeded or threw.
                    Spark.handler.sendEmptyMessage(22);
                }
                return;
            }
        }
    }
}
