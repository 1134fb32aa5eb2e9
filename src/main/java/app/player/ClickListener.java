/*
 * One click listener shared by the player controls. The kind given at construction picks the
 * action: toggle playback, step to the next channel, open episodes, open settings or open sources.
 * Any other kind hides the control panel if it is shown.
 */
package app.player;

import android.view.View;

import app.countdown.ChannelPlayState;
import app.ui.list.LiveChannelAdapter;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

// 按 kind 处理播放控制按钮的点击
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Spark spark;

    public ClickListener(Spark spark, int kind) {
        this.kind = kind;
        this.spark = spark;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: spark.togglePlayback();
                break;
            case 1:
                spark.scheduleHide();
                ChannelBean currentChannel=ChannelPlayState.getInstance().currentChannel;
                LiveChannelAdapter channelAdapter=spark.channelPanel.channelAdapter;
                // Stays -1 when the adapter is null or cannot find the current channel, and then
                // no switch happens, so playNextChannel only ever gets a non-negative index.
                int curIndex = -1;
                if (channelAdapter != null) {
                    curIndex = channelAdapter.findCurrentIndex();
                }
                if (curIndex >= 0) {
                    spark.channelPanel.playNextChannel(currentChannel,curIndex);
                }
                break;
            case 2: spark.showEpisodes();
                break;
            case 3: spark.showSettings();
                break;
            case 4: spark.showSources();
                break;
            // Kinds 5, 6 and every other value behave the same way.
            case 5: if (spark.controlPanel.isShown()) {
                    spark.hideControlPanel();
                    break;
                }
                break;
            case 6: if (spark.controlPanel.isShown()) {
                    spark.hideControlPanel();
                    break;
                }
                break;
            default: if (spark.controlPanel.isShown()) {
                    spark.hideControlPanel();
                    break;
                }
                break;
        }
    }
}
