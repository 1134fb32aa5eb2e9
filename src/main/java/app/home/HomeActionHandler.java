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


    public void handleSelect(View receiver, int paramInt, Boolean paramBoolean) {
        switch (mode) {
            case 2:
                LiveTvFragment host = owner;
                String str = Strings.get("", "");
                String message = Strings.get("", "") + paramBoolean;
                Log.i(str, message);
                host.setFocusArea(FocusArea.GROUPS);
                Log.i(Strings.get("", ""),
                        String.valueOf(receiver.isSelected()) + Strings.get("", "") + receiver.getTag());
                if (receiver.getTag() != null) {
                    int i = (host.selectedGroupId = (int) receiver.getTag());
                    if (host.groupMap != null && host.groupMap.get(i) != null && host.groupMap.get(host.selectedGroupId).restrictedAccess) {
                        if ((Spark.restrictedUnlocked)) {
                            LiveTvFragment.restrictedHintCount = 0;
                            host.groupAdapter.notifyItemChanged(paramInt);
                            host.postGroupUpdate();
                        } else {
                            if (!host.restrictedDialogShown) {
                                host.restrictedDialogShown = true;
                                DialogBuilder dialogBuilder = new DialogBuilder(host.requireContext());
                                dialogBuilder.listener = new LockDialogListener(this, receiver, paramInt, 1);
                                Dialog dialog = dialogBuilder.build();
                                dialog.show();
                                dialog.setOnDismissListener(new DialogDismissHandler(2, this));
                            }
                        }
                    } else {
                        host.postGroupUpdate();
                    }
                }
                break;
            default:
                LiveTvFragment host2 = owner;
                String logTag = Strings.get("", "");
                String logMessage = Strings.get("", "") + paramBoolean;
                Log.i(logTag, logMessage);

                ChannelBean channelBean = ((ChannelBean) receiver.getTag());
                if (host2.playbackStarted) {
                    host2.playbackStarted = false;
                    PlayerController controller = PlayerController.instance;
                    controller.stop();
                    controller.session.close();
                    controller.cleanup();
                }
                if (channelBean == null) break;

                host2.playChannel(paramBoolean, channelBean);
                break;

        }

    }

    public void handleFocus(View focusedView, boolean isChild, ChannelBean item) {
        switch (mode) {
            case 2:
                if (focusedView != null) {
                    LiveTvFragment host = owner;
                    if (host.selectedGroupId != (int) focusedView.getTag()) {
                        host.selectedGroupId = (int) focusedView.getTag();
                        if (ChannelGroups.groupsByType != null && ChannelGroups.groupsByType.get(host.selectedGroupId) != null) {
                            Spark.currentGroupType = ChannelGroups.groupsByType.get(host.selectedGroupId).type;
                        }

                        host.postGroupUpdate();
                        if (host.channelAdapter != null && host.channelAdapter.focusedView != null) {
                            host.channelAdapter.focusedView.setSelected(false);
                            host.channelAdapter.setFocusedView(null);
                        }
                    }
                } else {
                    String logTag = Strings.get("", "");
                    String logMessage = Strings.get("", "");
                    Log.i(logTag, logMessage);
                }

                break;

            default:
                if (isChild && (ChannelBean) focusedView.getTag() != null) {
                    LiveTvFragment tvFragment = owner;

                    int channelId = EpgCache.getEpgChannelId(item);
                    tvFragment.loadEpg(channelId);
                }

                break;
        }
    }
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
                LiveTvFragment host2 = owner;
                if (!host2.pendingRefresh) {
                    androidx.leanback.widget.BaseGridView grid = host2.channelGrid;
                    if (grid != null) {
                        host2.pendingRefresh = true;
                        grid.setFocusScrollStrategy(1);
                    }
                }

                break;
        }
    }


}
