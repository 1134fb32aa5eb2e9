/*
 * Handles select, focus and scroll-strategy events for a LiveTvFragment; in handleSelect and
 * handleFocus, mode 2 serves the group list and any other mode the channel list. Selecting a group
 * stores its id from the view tag and reloads channels through postGroupUpdate. A restricted group
 * that is not yet unlocked opens a lock dialog instead, and only one at a time. Selecting a
 * channel tears down running playback before playing the tagged channel, and focusing a channel
 * loads its EPG. All state is kept in the owner fragment and static Spark and ChannelGroups
 * fields.
 */
package app.home;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogBuilder;
import app.epg.ChannelGroups;
import app.epg.EpgCache;
import app.player.DialogDismissHandler;
import app.player.FocusArea;
import app.ui.list.LockDialogListener;
import app.util.Strings;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.PlayerController;

public final class HomeActionHandler {
    public final LiveTvFragment owner;
    public final int mode;

    public HomeActionHandler(LiveTvFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }


    /**
     * The focus argument is only logged. The view's tag decides what happens.
     */
    public void handleSelect(View receiver, int position, Boolean focus) {
        switch (mode) {
            case 2:
                Log.i(Strings.get("", ""), Strings.get("", "") + focus);
                owner.setFocusArea(FocusArea.GROUPS);
                Log.i(Strings.get("", ""),
                        String.valueOf(receiver.isSelected()) + Strings.get("", "") + receiver.getTag());
                if (receiver.getTag() != null) {
                    // The tag must be an Integer group id. It is stored before the access check,
                    // so selectedGroupId moves even when the lock dialog blocks loading.
                    int i = (owner.selectedGroupId = (int) receiver.getTag());
                    // A group counts as restricted only when groupMap has an entry for it with
                    // restrictedAccess set.
                    if (owner.groupMap != null && owner.groupMap.get(i) != null && owner.groupMap.get(owner.selectedGroupId).restrictedAccess) {
                        if ((Spark.restrictedUnlocked)) {
                            // Once unlocked, the static hint counter is reset, the row is redrawn
                            // and the group's channels are loaded.
                            LiveTvFragment.restrictedHintCount = 0;
                            owner.groupAdapter.notifyItemChanged(position);
                            owner.postGroupUpdate();
                        } else {
                            // The flag stops repeated selections from stacking more lock dialogs.
                            // DialogDismissHandler of kind 2 runs when the dialog closes.
                            if (!owner.restrictedDialogShown) {
                                owner.restrictedDialogShown = true;
                                DialogBuilder dialogBuilder = new DialogBuilder(owner.requireContext());
                                // The listener gets this handler, the row view and its position,
                                // so an unlock can carry on with the same row.
                                dialogBuilder.listener = new LockDialogListener(this, receiver, position, 1);
                                Dialog dialog = dialogBuilder.build();
                                dialog.show();
                                dialog.setOnDismissListener(new DialogDismissHandler(2, this));
                            }
                        }
                    } else {
                        owner.postGroupUpdate();
                    }
                }
                break;
            default:
                Log.i(Strings.get("", ""), Strings.get("", "") + focus);

                // The tag must be a ChannelBean or null.
                ChannelBean channelBean = ((ChannelBean) receiver.getTag());
                // Teardown runs in the order stop, close session, clean up, and before the null
                // check. Selecting an untagged view therefore still ends current playback.
                if (owner.playbackStarted) {
                    owner.playbackStarted = false;
                    PlayerController controller = PlayerController.instance;
                    controller.stop();
                    controller.session.close();
                    controller.cleanup();
                }
                if (channelBean == null) break;

                owner.playChannel(focus, channelBean);
                break;

        }

    }

    /**
     * In mode 2 a null view is only logged. In other modes focusedView must be non-null.
     */
    public void handleFocus(View focusedView, boolean isChild, ChannelBean item) {
        switch (mode) {
            case 2:
                if (focusedView != null) {
                    LiveTvFragment host = owner;
                    // Acts only when focus moves to a different group, so refocusing the same row
                    // does not reload channels.
                    if (host.selectedGroupId != (int) focusedView.getTag()) {
                        host.selectedGroupId = (int) focusedView.getTag();
                        // Spark.currentGroupType is updated only when ChannelGroups knows this
                        // group.
                        if (ChannelGroups.groupsByType != null && ChannelGroups.groupsByType.get(host.selectedGroupId) != null) {
                            Spark.currentGroupType = ChannelGroups.groupsByType.get(host.selectedGroupId).type;
                        }

                        host.postGroupUpdate();
                        // The highlighted channel belongs to the previous group's list, so it is
                        // cleared.
                        if (host.channelAdapter != null && host.channelAdapter.focusedView != null) {
                            host.channelAdapter.focusedView.setSelected(false);
                            host.channelAdapter.setFocusedView(null);
                        }
                    }
                } else {
                    Log.i(Strings.get("", ""), Strings.get("", ""));
                }

                break;

            default:
                // The EPG id comes from the item argument. The view tag only has to be a non-null
                // ChannelBean, and the view must be a child.
                if (isChild && (ChannelBean) focusedView.getTag() != null) {
                    LiveTvFragment tvFragment = owner;

                    int channelId = EpgCache.getEpgChannelId(item);
                    tvFragment.loadEpg(channelId);
                }

                break;
        }
    }
    /**
     * Both branches are the same. They set BaseGridView focus scroll strategy 1
     * (FOCUS_SCROLL_ITEM) once. pendingRefresh is set only when the grid exists, so a call made
     * before the grid exists can apply it later.
     */
    public void applyFocusStrategy() {
        switch (mode) {
            case 0:
                LiveTvFragment host = owner;
                if (!host.pendingRefresh) {
                    androidx.leanback.widget.BaseGridView grid = host.channelGrid;
                    if (grid != null) {
                        host.pendingRefresh = true;
                        grid.setFocusScrollStrategy(1);
                    }
                }

                break;

            default:
                if (!owner.pendingRefresh) {
                    androidx.leanback.widget.BaseGridView grid = owner.channelGrid;
                    if (grid != null) {
                        owner.pendingRefresh = true;
                        grid.setFocusScrollStrategy(1);
                    }
                }

                break;
        }
    }


}
