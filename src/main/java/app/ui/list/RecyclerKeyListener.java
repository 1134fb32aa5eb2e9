package app.ui.list;

import android.view.KeyEvent;
import android.view.View;


import com.tencent.mars.xlog.Log;

import app.home.VodFragment;
import home.GroupHelper;
import app.home.HistoryFragment;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;

import app.player.FocusArea;
import app.player.PlayerSettings;

import tabs.TabEntry;

import app.util.Strings;
import app.widget.KindPageListener;

public final class RecyclerKeyListener
        implements View.OnKeyListener {

    public final int mode;

    /**
     * BaseSelectAdapter、FocusAwareAdapter、ListSelectionAdapter 或 GroupHelper
     */
    public final Object target;

    /**
     * RecyclerView 或 TabEntry
     */
    public final Object holder;

    public RecyclerKeyListener(Object target, Object holder, int mode) {
        this.mode = mode;
        this.target = target;
        this.holder = holder;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int key, KeyEvent event) {
        switch (mode) {
            case 0:
                BaseSelectAdapter adapter = (BaseSelectAdapter) target;
                Log.i(BaseSelectAdapter.TAG, Strings.decode("", "") + key + Strings.decode("", "") + event);
                if (key != 4) { // BACK
                    int action = event.getAction();
                    if (action != 0) { // 非 ACTION_DOWN
                        return false;
                    }
                    if (key == 22) { // RIGHT
                        return adapter.moveBy(1);
                    } else if (key == 21) { // LEFT
                        if (adapter.currentPosition % adapter.layoutMode == 0) {
                            if (adapter.mode == FocusArea.CHANNEL && !VodFragment.secondaryPanel) {
                                Spark.handler.sendEmptyMessage(120);
                                VodFragment.focusArea = FocusArea.CHANNEL;
                            } else if (adapter.mode == FocusArea.QUALITY) {
                                Spark.handler.sendEmptyMessage(106);
                            } else if (adapter.mode == FocusArea.CHANNEL && VodFragment.secondaryPanel) {
                                Spark.handler.sendEmptyMessage(107);
                                VodFragment.focusArea = FocusArea.CHANNEL;
                            }
                            adapter.nextPosition = -1;
                            adapter.lastPosition = 1;
                            return true;
                        }
                        return adapter.moveBy(-1);
                    } else if (key == 19) { // UP
                        if (adapter.mode == FocusArea.QUALITY && adapter.currentPosition < adapter.layoutMode) {
                            return true;
                        }
                        return adapter.moveBy(-adapter.layoutMode);
                    } else if (key != 20) { // DOWN
                        return false;
                    } else {
                        return adapter.moveBy(adapter.layoutMode);
                    }
                } else if (event.getAction() != 0) {
                    Log.i(BaseSelectAdapter.TAG, Strings.decode("", ""));
                    return false;
                } else {
                    if (adapter.mode == FocusArea.CHANNEL) {
                        adapter.backAction.runAction();
                    } else if (adapter.mode == FocusArea.QUALITY) {
                        Spark.handler.sendEmptyMessage(106);
                    } else {
                        Log.i(BaseSelectAdapter.TAG, Strings.decode("", ""));
                        AppUtils.handleBack(adapter.context);
                    }
                    return true;
                }
            case 1:
                FocusAwareAdapter focusAdapter = (FocusAwareAdapter) target;
                if (event.getAction() == 0 && key == 4) {
                    KindPageListener backAction = focusAdapter.backAction;
                    if (backAction != null) {
                        backAction.runAction();
                    }
                    return true;
                } else {
                    int action = event.getAction();
                    if (action == 0) {
                        int keyCode = event.getKeyCode();
                        if (keyCode == 23 || keyCode == 66 || keyCode == 96) {
                            // key是不是被长安了
                            if ((event.getFlags() & 0x80) == 128) {
                                if (focusAdapter.recyclerView.findViewHolderForAdapterPosition(focusAdapter.focusedPosition) != null) {
                                    focusAdapter.recyclerView.findViewHolderForAdapterPosition(focusAdapter.focusedPosition).itemView.performLongClick();
                                }
                                return true;
                            }
                            // 开始接受长按事件的检查
                            event.startTracking();
                            return true;
                        } else if (key == 19) { // UP
                            if (focusAdapter.mode == 11) {
                                return FocusAwareAdapter.moveSelection(focusAdapter, -1);
                            }
                            focusAdapter.targetPosition = -1;
                            return false;
                        } else if (key == 20) { // DOWN
                            if (focusAdapter.mode == 11) {
                                return FocusAwareAdapter.moveSelection(focusAdapter, 1);
                            }
                            VodFragment.focusArea = FocusArea.CHANNEL;
                            focusAdapter.targetPosition = -1;
                            if (focusAdapter.mode != 2 || VodFragment.infoView.getVisibility() != View.GONE) {
                                return false;
                            }
                            return true;
                        } else if (key == 22) { // RIGHT
                            if (focusAdapter.mode == 11) {
                                focusAdapter.targetPosition = -1;
                                return false;
                            } else {
                                return FocusAwareAdapter.moveSelection(focusAdapter, 1);
                            }
                        } else if (key != 21) { // LEFT
                            return false;
                        } else if (focusAdapter.mode != 11) {
                            return FocusAwareAdapter.moveSelection(focusAdapter, -1);
                        } else {
                            Spark.handler.sendEmptyMessage(105);
                            return true;
                        }
                    } else if (action == 1) {
                        int keyCode = event.getKeyCode();
                        if (keyCode == 23 || keyCode == 66 || keyCode == 96) {
                            if ((event.getFlags() & 0x80) == 128) {
                                return false;
                            }
                            if (focusAdapter.recyclerView.findViewHolderForAdapterPosition(focusAdapter.focusedPosition) != null) {
                                focusAdapter.recyclerView.findViewHolderForAdapterPosition(focusAdapter.focusedPosition).itemView.performClick();
                            }
                            return true;
                        }
                        return false;
                    }
                }
                return false;
            case 2:
                ListSelectionAdapter selectionAdapter = (ListSelectionAdapter) target;
                if (event.getAction() == 0 && key == 4) { // BACK
                    return true;
                } else if (event.getAction() == 0) { // ACTION_DOWN
                    int keyCode = event.getKeyCode();
                    if (keyCode == 23 || keyCode == 66 || keyCode == 96) {
                        if ((event.getFlags() & 0x80) == 128) {
                            if (selectionAdapter.recyclerView.findViewHolderForAdapterPosition(selectionAdapter.selectedPosition) != null && selectionAdapter.recyclerView.findViewHolderForAdapterPosition(selectionAdapter.selectedPosition).itemView != null) {
                                selectionAdapter.recyclerView.findViewHolderForAdapterPosition(selectionAdapter.selectedPosition).itemView.performLongClick();
                            }
                            return true;
                        }
                        // 开始接受长按事件的检查
                        event.startTracking();
                        return true;
                    } else if (selectionAdapter.videoType == Constants.VIDEO_TYPE.BSLIVE) {
                        if (key == 22) {
                            return ListSelectionAdapter.moveSelection(selectionAdapter, 1);
                        } else if (key == 21) {
                            int position = selectionAdapter.selectedPosition;
                            if (position != 0) {
                                return ListSelectionAdapter.moveSelection(selectionAdapter, -1);
                            }
                            Spark.handler.sendEmptyMessage(112);
                            HistoryFragment.currentType = Constants.VIDEO_TYPE.BSLIVE;
                            selectionAdapter.targetPosition = -1;
                            return true;
                        } else if (key == 19) {
                            return true;
                        } else if (key == 20) {
                            return ListSelectionAdapter.moveSelection(selectionAdapter, -selectionAdapter.selectedPosition - 1);
                        }
                    } else if (selectionAdapter.videoType == Constants.VIDEO_TYPE.BSVOD) {
                        if (key == 22) {
                            return ListSelectionAdapter.moveSelection(selectionAdapter, 1);
                        } else if (key == 21) {
                            int position = selectionAdapter.selectedPosition;
                            if (position % PlayerSettings.historyColumns != 0) {
                                return ListSelectionAdapter.moveSelection(selectionAdapter, -1);
                            }
                            Spark.handler.sendEmptyMessage(112);
                            HistoryFragment.currentType = Constants.VIDEO_TYPE.BSVOD;
                            selectionAdapter.targetPosition = -1;
                            return true;
                        } else if (key == 19) {
                            return ListSelectionAdapter.moveSelection(selectionAdapter, -5);
                        } else if (key == 20) {
                            return ListSelectionAdapter.moveSelection(selectionAdapter, 5);
                        }
                    }
                    return false;
                } else {
                    if (event.getAction() == 1) { // ACTION_UP
                        int keyCode = event.getKeyCode();
                        if ((keyCode == 23 || keyCode == 66 || keyCode == 96) && (event.getFlags() & 0x80) != 128) {
                            if (selectionAdapter.recyclerView.findViewHolderForAdapterPosition(selectionAdapter.selectedPosition) != null && selectionAdapter.recyclerView.findViewHolderForAdapterPosition(selectionAdapter.selectedPosition).itemView != null) {
                                selectionAdapter.recyclerView.findViewHolderForAdapterPosition(selectionAdapter.selectedPosition).itemView.performClick();
                            }
                            return true;
                        }
                    }
                    if (key == 4) { // BACK
                        if (ListSelectionAdapter.generation > 0) {
                            ListSelectionAdapter.generation = 0;
                        } else {
                            Spark.handler.sendEmptyMessage(112);
                        }
                        return true;
                    }
                    return false;
                }
            default:
                GroupHelper groupHelper = (GroupHelper) target;
                if (key == 4) { // BACK
                    if (event.getAction() == 1) {
                        groupHelper.backHandler.onBack();
                    }
                } else {
                    TabEntry tab = (TabEntry) holder;
                    if ((key != 21 || tab.position != 0) && (key != 22 || tab.position != groupHelper.tabLayout.getTabCount() - 1) && key != 19) {
                        return false;
                    }
                }
                return true;
        }
    }
}
