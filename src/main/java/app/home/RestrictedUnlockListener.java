/*
 * A dialog click listener for a restricted live channel that marks restricted content as unlocked
 * for the whole process and hands the channel back to the LiveTvFragment to be played.
 */
package app.home;

import android.content.DialogInterface;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

/**
 * The password dialog's callback for a restricted live channel: the right password unlocks restricted content
 * and the channel is played.
 */
public final class RestrictedUnlockListener implements DialogInterface.OnClickListener {
    public final LiveTvFragment owner;
    public final ChannelBean channel;

    public RestrictedUnlockListener(LiveTvFragment owner, ChannelBean channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The static flag is set before the call below, so that call already sees the unlocked
        // state. Nothing here checks which button was pressed.
        Spark.restrictedUnlocked = true;
        owner.playOrPromptRestricted(channel);
    }
}
