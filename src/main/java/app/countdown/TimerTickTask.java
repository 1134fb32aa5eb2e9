/*
 * Moves a ProgressController's position backward or forward in growing steps for as long as its
 * rewinding or forwarding flag stays set. Each run changes the position, clamps it, pushes it to
 * updateProgress and posts itself again after 100 ms on the controller's handler. The step is
 * hideDelay seconds and grows by maxDelay on every third run, so holding a seek speeds it up. Once
 * the flag is cleared, a run neither moves the position nor reposts itself, and the loop ends.
 */
package app.countdown;

import android.os.Handler;

import app.player.ProgressController;

import app.util.Strings;

public final class TimerTickTask implements Runnable {
    
    // 0 steps the position back, any other value steps it forward
    public final int mode;
    public final ProgressController state;
    
    public TimerTickTask(final ProgressController state, final int mode) {
        this.mode = mode;
        this.state = state;
    }
    
    @Override
    public final void run() {
        switch (this.mode) {
            case 0 : {
                final ProgressController c = state;
                if (c.rewinding) {
                    // every third tick the step grows
                    var count = c.retryCount;
                    // Trace with hideDelay 5 and maxDelay 5: runs with count 0 and 1 step 5 s,
                    // then the run with count 2 raises hideDelay to 10, resets count and already
                    // steps 10 s.
                    if (count == 2) {
                        c.hideDelay += c.maxDelay;
                        c.retryCount = 0;
                    } else {
                        c.retryCount = count + 1;
                    }
                    // hideDelay is in seconds and the position is in milliseconds, so hideDelay 5
                    // moves back 5000 ms.
                    c.lastPosition -= c.hideDelay * 1000;
                    // The position is clamped at the start and never goes negative.
                    if (c.lastPosition < 0L) {
                        c.lastPosition = 0L;
                    }
                    Strings.decode("", "");
                    Strings.decode("", "");
                    c.updateProgress(c.lastPosition);
                    final Handler handler = c.listener;
                    // Removing pending copies before reposting keeps only one tick queued, so
                    // starting the task again does not double the seek speed.
                    handler.removeCallbacks(this);
                    handler.postDelayed(this, 100L);
                }
                break;
            }
            
            // Any mode other than 0 seeks forward.
            default : {
                final ProgressController c = state;
                if (c.forwarding) {
                    // every third tick the step grows
                    var count = c.retryCount;
                    if (count == 2) {
                        c.hideDelay += c.maxDelay;
                        c.retryCount = 0;
                    } else {
                        c.retryCount = count + 1;
                    }
                    c.lastPosition += c.hideDelay * 1000;
                    // The position is capped at lastUpdate, the upper bound of the forward seek.
                    if (c.lastPosition > c.lastUpdate) {
                        c.lastPosition = c.lastUpdate;
                    }
                    c.updateProgress(c.lastPosition);
                    Strings.decode("", "");
                    Strings.decode("", "");
                    final Handler handler = c.listener;
                    handler.removeCallbacks(this);
                    handler.postDelayed(this, 100L);
                }
                break;
            }
        }
    }
}
