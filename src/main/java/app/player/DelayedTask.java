/*
 * Runnable whose constructor kind picks one job on spark. Kind 0 hides the controller button. Kind
 * 1 is a once-a-second tick that refreshes progress, the next-item hint and the download speed.
 * Any other kind puts focus back on the control list's selected row. Kind 1 reposts itself on
 * Spark.handler, so it repeats until it is removed there. It shares isSeeking with the seek
 * listener and the position, duration and bandwidth sample fields with spark.
 */
package app.player;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Strings;
import app.ui.list.ControlAdapter;

import app.util.Focus;
import com.lnmp.android.tvbox.R;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.LiveControlItem;
import org.bitspark.android.beans.MenuBean;
import org.bitspark.android.utils.AppUtils;

// 按 kind 执行：隐藏控制按钮、每秒刷新播放进度与网速、恢复控制列表的选中项
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Spark spark;

    public DelayedTask(Spark spark, int kind) {
        this.kind = kind;
        this.spark = spark;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: spark.ib_controller.setVisibility(View.GONE);
                Log.i(Strings.decode("", ""), Strings.decode("", ""));
                break;
            case 1:
                // Progress is refreshed only for non-live content that is playing; live streams
                // and paused playback go straight to the speed sample.
                if (!spark.isLive() && spark.player.isPlaying()) {
                    spark.currentPosition = spark.player.getCurrentPosition();
                    spark.duration = (int) spark.player.getDuration();
                    int percent = spark.player.getBufferedPercentage();
                    // Requires a positive duration beyond the position, which also keeps the
                    // division below from dividing by zero; for example, position 30000 ms of
                    // 120000 ms gives pos 25.
                    if (spark.duration > 0 && spark.duration > spark.currentPosition) {
                        long pos = 100L * spark.currentPosition / spark.duration;
                        spark.durationText.setText(AppUtils.formatTime(spark.duration / 1000));
                        // While the user drags the seek bar, SeekListener writes the position
                        // text, so only the duration and the buffered amount are updated here.
                        if (!spark.isSeeking) {
                            spark.positionText.setText(AppUtils.formatTime(spark.currentPosition / 1000L));
                            spark.progressBar.setProgress((int) pos);
                            spark.bottomProgressBar.setProgress((int) pos);
                        }
                        spark.progressBar.setSecondaryProgress(percent);

                        // 剩余不足 20 秒时提示即将自动播放下一个
                        String nextInfo=Spark.getNextVideoName(spark.currentIndex);

                        // Needs at least 20 s of content, more than 20 s played and under 20 s
                        // left, for example 85000 ms played of 100000 ms. Message 95 is sent only
                        // while the hint view is not shown, so it is not resent every second once
                        // the hint appears.
                        if (spark.duration > 20000 && spark.currentPosition > 20000 && spark.duration - spark.currentPosition < 20000  && nextInfo!=null){
                            String texts=spark.getString(R.string.video_playback_auto_start_next);
                            spark.nextTipText.setText(String.format(Strings.decode("", ""),texts,nextInfo));
                            if (!spark.nextTipView.isShown()){
                            spark.sendUiMessage(95);
                            }
                        }
                    }
                }

                // 每隔至少 1 秒按传输字节数计算一次网速
                if (spark.bandwidthMeter != null) {
                    long now = System.currentTimeMillis();
                    // Time since the last sample ended; the window closes only once this reaches
                    // 1000 ms, otherwise rate stays -1 and no speed is shown.
                    long total = now - spark.bandwidthMeter.sampleEnd;
                    int rate = -1;
                    if (total >= 1000L) {
                        long transferred = spark.bandwidthMeter.bytesTransferred;
                        long bytes = transferred - spark.bandwidthMeter.sampleStart;
                        spark.bandwidthMeter.sampleStart = transferred;
                        spark.bandwidthMeter.sampleEnd = now;
                        // Bytes per second over the window, for example 500000 bytes over 1250 ms
                        // gives 400000. sampleStart and sampleEnd are advanced first, so the next
                        // window starts here.
                        rate = (int) (bytes * 1000L / total);
                    }
                    if (rate >= 0) {
                        if (spark.videoType == Constants.VIDEO_TYPE.STATIC) {
                            spark.showSpeed(AppUtils.formatSpeed(rate));
                        }
                    }
                }
                Spark.handler.postDelayed(this, 1000L);
                break;
            default:
                // Nothing is refocused while the controls are locked or the panel is hidden.
                if (!Spark.controlsLocked) {
                    if (spark.controlPanel.isShown()) {
                        int index = 0;
                        MenuBean curMenuBean = (MenuBean) spark.controlAdapter.selected;
                        if (curMenuBean != null) {
                            index = ControlAdapter.indexOfName(curMenuBean.getName(), spark.controlAdapter.items);
                        } else {
                            index = 1;
                        }
                        if (index == -1) {
                            // 未找到时取选中的全屏项，没有则为 0
                            index = 0;
                            for (int i = 0; i < spark.controlAdapter.items.size(); i++) {
                                LiveControlItem item = (LiveControlItem) spark.controlAdapter.items.get(i);
                                if (item.getType() == 33) {
                                    LiveControlItem.LiveFullScreenItem fullItem = (LiveControlItem.LiveFullScreenItem) item;
                                    if (fullItem.isSelected()) {
                                        index = i;
                                        break;
                                    }
                                }
                            }
                        }
                        // Focus is requested only when the target row is not bound or does not
                        // already hold focus, which avoids a redundant focus change.
                        RecyclerView.ViewHolder viewHolder = spark.controlList.findViewHolderForAdapterPosition(index);
                        boolean condition = viewHolder == null || !viewHolder.itemView.hasFocus();
                        if (condition) {
                            Focus.requestRow(spark.controlList, spark.controlAdapter, index);
                        }
                    }
                }
                break;
        }
    }
}
