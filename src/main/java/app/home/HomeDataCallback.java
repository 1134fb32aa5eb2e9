/*
 * Handles both kinds of home-screen response. In mode 1 the body is parsed as an EventBean array
 * and shown as banners, then message 110 goes to Spark.handler, on error too. Every other mode
 * parses one ChannelBean and plays it through ChannelPlayState.
 */
package app.home;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EventBean;

import app.countdown.ChannelPlayState;
import app.player.FocusArea;

/**
 * Answers of the home screen's requests. Mode 1: the home events (a JSON array of EventBean) become the banners,
 * then message 110 marks the home page loaded (on an error too).
 * Mode 0: the PLAY_URL answer (the ChannelBean of the event's live channel) is played.
 */
public final class HomeDataCallback extends StringCallback {
    public final HomeFragment owner;
    public final int mode;

    public HomeDataCallback(HomeFragment owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onSuccess(Response<String> response) {
        String body = response.body();
        // An empty body returns without message 110, even in mode 1.
        if (body == null || body.isEmpty()) {
            return;
        }
        try {
            switch (mode) {
                case 1: {
                    List<EventBean> events = JSON.parseArray(body, EventBean.class);
                    if (events != null) {
                        // Banners get their own ArrayList copy of the parsed events.
                        HomeFragment.showBanners(owner, new ArrayList<>(events));
                    }
                    // If parsing throws, this send is skipped.
                    Spark.handler.sendEmptyMessage(110);
                    break;
                }
                default: {
                    ChannelBean channel = JSON.parseObject(body, ChannelBean.class);
                    if (channel != null && channel.getSources() != null && !channel.getSources().isEmpty()) {
                        // Played as from the list, with index 0 so that ChannelPlayState may
                        // resume the source saved for this channel.
                        ChannelPlayState.getInstance().play(channel, Boolean.TRUE, 0, FocusArea.CHANNEL.name());
                    }
                    break;
                }
            }
        } catch (Exception e) {
            Log.i(HomeFragment.TAG, e.toString());
        }
    }

    @Override
    public void onError(Response<String> response) {
        Log.i(HomeFragment.TAG, String.valueOf(response.getException()));
        // Only mode 1 needs 110, so that the home page counts as loaded despite the failure.
        if (mode == 1) {
            Spark.handler.sendEmptyMessage(110);
        }
    }
}
