/*
 * Seek bar listener that treats progress as a percent, mapping it to a millisecond position as
 * duration times progress over 100. Dragging pauses playback and sets spark.isSeeking, which stops
 * the periodic tick from overwriting the time text. Releasing the bar seeks, restarts playback and
 * clears the flag.
 */
package app.player;

import android.widget.SeekBar;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;

// 拖动进度条时更新时间显示，松开后跳转播放位置
public final class SeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Spark spark;

    public SeekListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (spark.isSeeking) {
            // Only drags after onStartTrackingTouch update the text; for example, 50 on a 600000
            // ms item gives 300000 ms, formatted from 300 s.
            int newposition = (int) (spark.player.getDuration() * seekBar.getProgress() / 100L);
            spark.positionText.setText(AppUtils.formatTime(newposition / 1000));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        spark.player.pause();
        spark.cancelHide();
        int newposition = (int) (spark.player.getDuration() * seekBar.getProgress() / 100L);
        spark.isSeeking = true;
        spark.positionText.setText(AppUtils.formatTime(newposition / 1000));
        Spark.handler.removeMessages(96);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int newposition = (int) (spark.player.getDuration() * seekBar.getProgress() / 100L);
        spark.player.seekTo(newposition);
        // playMode 1 resumes the player; any other mode starts it.
        if (Spark.playMode == 1) {
            spark.player.resume();
        } else {
            spark.player.start();
        }
        spark.isSeeking = false;
        spark.scheduleHide();
        Spark.menuVisible = false;
        spark.playButton.setSelected(false);
        spark.positionText.setText(AppUtils.formatTime(newposition / 1000));
    }
}
