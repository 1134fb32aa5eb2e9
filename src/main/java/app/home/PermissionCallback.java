/*
 * Receives the text answer of a viewing-permission request and writes the yes/no result into two
 * places on the VodFragment host: its permission cache and its current play state. A failed
 * request only logs its exception. The channel and position given to the constructor are kept but
 * not read by either callback.
 */
package app.home;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.beans.ChannelBean;

/**
 * Answer of the viewing-permission check of a VOD item ("true" or "false"): kept in the screen's cache under the
 * item's chid and set as the current play permission.
 */
public final class PermissionCallback extends StringCallback {
    public final VodFragment host;
    public final String key;
    public final ChannelBean channel;
    public final int position;

    public PermissionCallback(VodFragment host, String key, ChannelBean channel, int position) {
        this.host = host;
        this.key = key;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public void onSuccess(Response<String> response) {
        String body = response.body();
        // The answer is trimmed and compared case-insensitively to "true", so " TRUE\n" allows
        // playing, while a null body, "yes" or "1" all count as not allowed.
        boolean allowed = body != null && Boolean.parseBoolean(body.trim());
        // The cache entry lives until VodFragment.reset clears permissionCache.
        host.permissionCache.put(key, allowed);
        host.playState.allowed = allowed;
        Log.i(VodFragment.TAG, key + " " + allowed);
    }

    @Override
    public void onError(Response<String> response) {
        // Nothing is cached and playState.allowed is left alone, so it keeps its last value (true
        // for a fresh PlayState).
        Log.i(VodFragment.TAG, String.valueOf(response.getException()));
    }
}
