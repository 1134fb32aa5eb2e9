/*
 * Handles a click on a channel row. It records channel focus and the clicked row view in
 * VodFragment's static fields, then forwards the click to the adapter's itemClickListener. When
 * the adapter also has a screenHolder, it decides whether the host may play the channel. A cached
 * answer in the host's permissionCache, keyed by channel id, is used directly. Otherwise a GET
 * request is sent through OkGo, tagged with the host, and PermissionCallback receives the reply.
 * Nothing beyond the two static writes happens when itemClickListener is null.
 */
package app.ui.list;

import android.view.View;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.beans.ChannelBean;

import app.epg.AuthClient;
import app.epg.UrlType;
import app.home.VodFragment;
import app.home.PermissionCallback;
import app.player.AppInfo;
import app.player.FocusArea;
import app.util.Strings;

/**
 * 单击播放
 */
public final class ChannelClickListener implements View.OnClickListener {

    public final ChannelAdapter adapter;
    public final VodChannelViewHolder holder;
    public final int position;
    /**
     * The channel bound to this row when the listener was built; its chid keys the permission
     * lookup.
     */
    public final ChannelBean channel;

    public ChannelClickListener(ChannelAdapter adapter, VodChannelViewHolder holder, int position, ChannelBean channel) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.channel = channel;
    }

    @Override
    public final void onClick(View v) {

        // These static writes happen on every click, even when the adapter has no item listener.
        VodFragment.focusArea = FocusArea.CHANNEL;
        VodFragment.clickedItemView = holder.itemView;

        // 点击回调
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(position, v);
            if (adapter.screenHolder != null) {
                VodFragment host = (VodFragment) adapter.screenHolder.host;
                // Starts as allowed. In the network branch this method leaves it true, and only
                // the cache branch overwrites it here.
                host.playState.allowed = true;
                // 判断是否需要收看权限
                ChannelBean bean = channel;
                // The key is the decimal chid, for example chid 105 gives "105".
                // PermissionCallback receives the same key.
                String key = String.valueOf(bean.getChid());

                if (host.permissionCache.containsKey(key)) {
                    // 优先从缓存中获取
                    Boolean allow = host.permissionCache.get(key);
                    // Boolean.TRUE.equals makes a cached null count as not allowed.
                    host.playState.allowed = Boolean.TRUE.equals(allow);
                    Log.i(VodFragment.TAG, Strings.decode("", ""));
                } else {
                    String api = AuthClient.appendToken(AuthClient.getUrl(UrlType.permissionPath) +
                            Strings.decode("", "") + bean.getChid());
                    // 每次播放节目,始终更新状态
                    try {
                        // Cancelling by the host tag drops any request still in flight from an
                        // earlier click, so quick repeated clicks leave only the newest request.
                        // NO_CACHE makes every uncached channel go to the network.
                        OkGo.getInstance().cancelTag(host);
                        ((GetRequest) ((GetRequest) ((GetRequest) OkGo.<String>get(api)
                                .removeHeader(Strings.decode("", "")))
                                .headers(Strings.decode("", ""), AppInfo.userAgent))
                                .tag(host)
                                .cacheMode(CacheMode.NO_CACHE))
                                .execute(new PermissionCallback(host, key, bean, position));
                    } catch (Exception e) {
                        // A failure while building or sending the request is only logged, and
                        // playState.allowed stays true.
                        Log.i(VodFragment.TAG, Strings.decode("", ""));
                    }
                }
            }
        }
    }
}
