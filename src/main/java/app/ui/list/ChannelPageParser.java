/*
 * Parses the first body string into ChannelBeans on a worker thread, then replaces the adapter's
 * channel list on the UI thread and redraws it.
 */
package app.ui.list;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;

import java.util.List;

import app.ui.list.ChannelAdapter;

import org.bitspark.android.beans.ChannelBean;

/** Parses a list page (a JSON array of channels) in the background and shows it in the adapter. */
public final class ChannelPageParser extends AsyncTask<String, Void, List<ChannelBean>> {
    public final ChannelAdapter adapter;

    public ChannelPageParser(ChannelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // android.os.AsyncTask
    protected final List<ChannelBean> doInBackground(String... bodies) {
        // Only bodies[0] is read; further arguments are ignored.
        return JSON.parseArray(bodies[0], ChannelBean.class);
    }

    @Override // android.os.AsyncTask
    protected final void onPostExecute(List<ChannelBean> channels) {
        // The list is cleared even when parsing gave null, which leaves it empty.
        this.adapter.channels.clear();
        if (channels != null) {
            this.adapter.channels.addAll(channels);
        }
        this.adapter.notifyDataSetChanged();
    }
}
