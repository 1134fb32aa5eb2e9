/*
 * Runs on its own thread. For kind 1 it parses the JSON channel array into ChannelGroups.channels,
 * rebuilds the groups, then sends message 20 to Spark.handler; a null parse or any exception sends
 * 21. Every other kind does nothing.
 */
package app.epg;

import com.alibaba.fastjson.JSON;
import com.tencent.mars.xlog.Log;

import java.util.List;

import app.epg.ChannelGroups;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

/**
 * 后台线程. kind 1: 解析频道列表 JSON, 填入 ChannelGroups.channels, 建分组, 通知主线程 (20 列表已载入: 历史, 再 19 载入分组列表; 21 出错)
 */
public final class ChannelListParser extends Thread {
    public final int kind;
    public final String json;

    public ChannelListParser(int kind, String json) {
        this.kind = kind;
        this.json = json;
    }

    @Override
    public void run() {
        if (kind != 1) {
            return;
        }
        try {
            List<ChannelBean> list = JSON.parseArray(json, ChannelBean.class);
            if (list == null) {
                Spark.handler.sendEmptyMessage(21);
                return;
            }
            // The list and groups are built before message 20, so the main thread finds them
            // ready.
            ChannelGroups.channels = list;
            ChannelGroups.buildGroups();
            Spark.handler.sendEmptyMessage(20);
        } catch (Exception e) {
            // Logged under ChannelGroups.TAG.
            Log.i(ChannelGroups.TAG, e.toString());
            Spark.handler.sendEmptyMessage(21);
        }
    }
}
