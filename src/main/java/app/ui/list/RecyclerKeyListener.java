/*
 * Key handler shared by several lists, with mode choosing how target and holder are cast. Mode 0
 * drives a BaseSelectAdapter's cursor through moveBy, mode 1 drives a FocusAwareAdapter, and mode
 * 2 drives a ListSelectionAdapter laid out by its videoType. Any other mode guards the edges of a
 * GroupHelper's tab row. In the adapter modes, confirm keys click or long-click the item under the
 * adapter's cursor, and leaving a list edge posts a numbered message to Spark.handler.
 */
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

    /**
     * Callers must pair mode with matching types, since onKey casts target and holder unchecked;
     * holder is read only in the default mode.
     */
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
                // Only ACTION_DOWN events move the cursor, so a held key repeats the move;
                // releases of non-back keys are not consumed.
                if (key != KeyEvent.KEYCODE_BACK) {
                    int action = event.getAction();
                    if (action != KeyEvent.ACTION_DOWN) {
                        return false;
                    }
                    if (key == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // Right has no column check: from the last cell of a row it continues to
                        // the first cell of the next row.
                        return adapter.moveBy(1);
                    } else if (key == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // First column means currentPosition modulo columnCount is zero, e.g. 10
                        // with 5 columns. Instead of moving, focus leaves the grid by posting a
                        // message chosen by mode and VodFragment.secondaryPanel.
                        if (adapter.currentPosition % adapter.columnCount == 0) {
                            if (adapter.mode == FocusArea.CHANNEL && !VodFragment.secondaryPanel) {
                                Spark.handler.sendEmptyMessage(120);
                                VodFragment.focusArea = FocusArea.CHANNEL;
                            } else if (adapter.mode == FocusArea.QUALITY) {
                                Spark.handler.sendEmptyMessage(106);
                            } else if (adapter.mode == FocusArea.CHANNEL && VodFragment.secondaryPanel) {
                                Spark.handler.sendEmptyMessage(107);
                                VodFragment.focusArea = FocusArea.CHANNEL;
                            }
                            // With nextPosition at -1, the next focus gain on the grid passes
                            // RecyclerFocusListener's check and redraws the cursor.
                            adapter.nextPosition = -1;
                            adapter.lastPosition = 1;
                            return true;
                        }
                        return adapter.moveBy(-1);
                    } else if (key == KeyEvent.KEYCODE_DPAD_UP) {
                        // In QUALITY mode the top row swallows Up; elsewhere moveBy(-columnCount)
                        // below zero returns false and lets the key escape upward.
                        if (adapter.mode == FocusArea.QUALITY && adapter.currentPosition < adapter.columnCount) {
                            return true;
                        }
                        return adapter.moveBy(-adapter.columnCount);
                    } else if (key != KeyEvent.KEYCODE_DPAD_DOWN) {
                        return false;
                    } else {
                        // Down is always consumed: past the last item moveBy swallows it, e.g. 12
                        // items, 5 columns, from 8 the target 13 stays put.
                        return adapter.moveBy(adapter.columnCount);
                    }
                } else if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    Log.i(BaseSelectAdapter.TAG, Strings.decode("", ""));
                    return false;
                } else {
                    // Back acts on press: CHANNEL runs backAction, which must be set in that mode;
                    // QUALITY posts message 106; other modes call AppUtils.handleBack.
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
                // Back is consumed on press whether or not backAction is set.
                if (event.getAction() == KeyEvent.ACTION_DOWN && key == KeyEvent.KEYCODE_BACK) {
                    KindPageListener backAction = focusAdapter.backAction;
                    if (backAction != null) {
                        backAction.runAction();
                    }
                    return true;
                } else {
                    int action = event.getAction();
                    if (action == KeyEvent.ACTION_DOWN) {
                        int keyCode = event.getKeyCode();
                        // A confirm-key press carrying FLAG_LONG_PRESS (0x80) long-clicks the item
                        // at focusedPosition. A first press calls startTracking so the framework
                        // can later flag the held key as a long press.
                        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BUTTON_A) {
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
                        } else if (key == KeyEvent.KEYCODE_DPAD_UP) {
                            // Mode 11 lays items vertically: Up and Down move the selection, Right
                            // leaves the list and Left posts message 105. In other modes Left and
                            // Right move, while Up and Down leave and clear targetPosition to -1.
                            if (focusAdapter.mode == 11) {
                                return FocusAwareAdapter.moveSelection(focusAdapter, -1);
                            }
                            focusAdapter.targetPosition = -1;
                            return false;
                        } else if (key == KeyEvent.KEYCODE_DPAD_DOWN) {
                            if (focusAdapter.mode == 11) {
                                return FocusAwareAdapter.moveSelection(focusAdapter, 1);
                            }
                            VodFragment.focusArea = FocusArea.CHANNEL;
                            focusAdapter.targetPosition = -1;
                            // Down is swallowed only in mode 2 while VodFragment.infoView is GONE;
                            // otherwise focus search continues.
                            if (focusAdapter.mode != 2 || VodFragment.infoView.getVisibility() != View.GONE) {
                                return false;
                            }
                            return true;
                        } else if (key == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            if (focusAdapter.mode == 11) {
                                focusAdapter.targetPosition = -1;
                                return false;
                            } else {
                                return FocusAwareAdapter.moveSelection(focusAdapter, 1);
                            }
                        } else if (key != KeyEvent.KEYCODE_DPAD_LEFT) {
                            return false;
                        } else if (focusAdapter.mode != 11) {
                            return FocusAwareAdapter.moveSelection(focusAdapter, -1);
                        } else {
                            Spark.handler.sendEmptyMessage(105);
                            return true;
                        }
                    } else if (action == KeyEvent.ACTION_UP) {
                        int keyCode = event.getKeyCode();
                        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BUTTON_A) {
                            // A release carrying the long-press flag is left unhandled; any other
                            // confirm release clicks the item at focusedPosition and is consumed.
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
                // Actions other than press and release are not handled.
                return false;
            case 2:
                ListSelectionAdapter selectionAdapter = (ListSelectionAdapter) target;
                // The back press is consumed with no action; its release, handled further down,
                // does the work.
                if (event.getAction() == KeyEvent.ACTION_DOWN && key == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    int keyCode = event.getKeyCode();
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BUTTON_A) {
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
                        if (key == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            return ListSelectionAdapter.moveSelection(selectionAdapter, 1);
                        } else if (key == KeyEvent.KEYCODE_DPAD_LEFT) {
                            int position = selectionAdapter.selectedPosition;
                            if (position != 0) {
                                return ListSelectionAdapter.moveSelection(selectionAdapter, -1);
                            }
                            // Leaving posts message 112, records the list's type in
                            // HistoryFragment.currentType and clears targetPosition.
                            Spark.handler.sendEmptyMessage(112);
                            HistoryFragment.currentType = Constants.VIDEO_TYPE.BSLIVE;
                            selectionAdapter.targetPosition = -1;
                            return true;
                        } else if (key == KeyEvent.KEYCODE_DPAD_UP) {
                            return true;
                        } else if (key == KeyEvent.KEYCODE_DPAD_DOWN) {
                            return ListSelectionAdapter.moveSelection(selectionAdapter, -selectionAdapter.selectedPosition - 1);
                        }
                    } else if (selectionAdapter.videoType == Constants.VIDEO_TYPE.BSVOD) {
                        if (key == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            return ListSelectionAdapter.moveSelection(selectionAdapter, 1);
                        } else if (key == KeyEvent.KEYCODE_DPAD_LEFT) {
                            int position = selectionAdapter.selectedPosition;
                            if (position % PlayerSettings.historyColumns != 0) {
                                return ListSelectionAdapter.moveSelection(selectionAdapter, -1);
                            }
                            Spark.handler.sendEmptyMessage(112);
                            HistoryFragment.currentType = Constants.VIDEO_TYPE.BSVOD;
                            selectionAdapter.targetPosition = -1;
                            return true;
                        } else if (key == KeyEvent.KEYCODE_DPAD_UP) {
                            return ListSelectionAdapter.moveSelection(selectionAdapter, -5);
                        } else if (key == KeyEvent.KEYCODE_DPAD_DOWN) {
                            return ListSelectionAdapter.moveSelection(selectionAdapter, 5);
                        }
                    }
                    // Other keys, and any key for another videoType, are not handled.
                    return false;
                } else {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        int keyCode = event.getKeyCode();
                        // Confirm releases without the long-press flag click the item at
                        // selectedPosition.
                        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BUTTON_A) && (event.getFlags() & 0x80) != 128) {
                            if (selectionAdapter.recyclerView.findViewHolderForAdapterPosition(selectionAdapter.selectedPosition) != null && selectionAdapter.recyclerView.findViewHolderForAdapterPosition(selectionAdapter.selectedPosition).itemView != null) {
                                selectionAdapter.recyclerView.findViewHolderForAdapterPosition(selectionAdapter.selectedPosition).itemView.performClick();
                            }
                            return true;
                        }
                    }
                    // Back on release or any non-press action: a positive
                    // ListSelectionAdapter.generation is reset to 0 and nothing is posted; message
                    // 112 is posted only when it is already 0 or below.
                    if (key == KeyEvent.KEYCODE_BACK) {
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
                // Back is consumed on both press and release, but onBack runs only on release, so
                // one press triggers it once.
                if (key == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        groupHelper.backHandler.onBack();
                    }
                } else {
                    TabEntry tab = (TabEntry) holder;
                    // Other keys are consumed for Left on the first tab, Right on the last tab and
                    // Up on any tab, keeping focus in the row; presses and releases are treated
                    // alike.
                    if ((key != KeyEvent.KEYCODE_DPAD_LEFT || tab.position != 0) && (key != KeyEvent.KEYCODE_DPAD_RIGHT || tab.position != groupHelper.tabLayout.getTabCount() - 1) && key != KeyEvent.KEYCODE_DPAD_UP) {
                        return false;
                    }
                }
                return true;
        }
    }
}
