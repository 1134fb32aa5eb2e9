/*
 * Focus listener for the player menu tabs; the constructor kind says which tab it serves. On
 * gaining focus, kinds 0 to 6 mark their tab selected through spark.selectTab, switch spark.pager
 * to that tab's page and make the page layout visible, except where a setting read through
 * AppUtils.getInt redirects kinds 0 to 2. Kinds 0 to 2 also open the menu when Spark.menuVisible
 * is false, and kinds 0 and 1 consume the shared Spark.needsRefresh flag to refresh their lists.
 * Any other kind scrolls the control list to its top. Losing focus only logs, for kinds 0 to 6.
 */
package app.player;

import android.view.View;

import app.util.Strings;

import app.util.Focus;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;

// 各个标签获得焦点时切换到对应页面
public final class FocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Spark spark;

    public FocusListener(Spark spark, int kind) {
        this.kind = kind;
        this.spark = spark;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0:
                Log.i(Strings.decode("", ""), Strings.decode("", "") + hasFocus + Strings.decode("", "") + Spark.focusedTab);
                if (hasFocus) {
                    if (!Spark.menuVisible) {
                        Spark.showMenu(spark);
                    }
                    // needsRefresh is cleared before the refresh, so only the first of the live or
                    // VOD tabs to gain focus afterwards redoes it; here the channel selection is
                    // reset and its category row redrawn.
                    if (Spark.needsRefresh) {
                        Spark.needsRefresh = false;
                        spark.channelPanel.resetSelection();
                        int selected = spark.channelPanel.getSelectedPosition();
                        spark.channelPanel.categoryAdapter.notifyItemChanged(selected);
                    }
                    spark.channelPanel.focused = true;
                    // Records 100 in the shared focusedTab field; the log line above prints the
                    // value from before this write.
                    Spark.focusedTab = 100;
                    spark.selectTab(spark.firstTab);
                    // When the hideControllerKey setting reads nonzero, the pager is not switched.
                    // Focus moves on to the fourth tab if that tab exists and is shown; otherwise
                    // it stays here.
                    boolean hideLiveController = AppUtils.getInt(-65535, ActionCodes.hideControllerKey).intValue() != 0;
                    if (hideLiveController) {
                        if (spark.fourthTab != null && spark.fourthTab.isShown()) {
                            Focus.request(spark.fourthTab);
                            break;
                        }
                        break;
                    } else {
                        spark.pager.setCurrentPage(ActionCodes.LIVE, false);
                        spark.channelPanel.showList();

                        // A missing listLayout counts as visible, so only an existing layout that
                        // is not visible gets changed; 0 is View.VISIBLE.
                        int visible = spark.channelPanel.listLayout != null ? spark.channelPanel.listLayout.getVisibility() : View.VISIBLE;
                        if (visible != 0) {
                            if (spark.channelPanel.listLayout != null) spark.channelPanel.listLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }
                break;
            case 1:
                Log.i(Strings.decode("", ""), Strings.decode("", "") + hasFocus);
                if (hasFocus) {
                    spark.selectTab(spark.secondTab);
                    if (!Spark.menuVisible) {
                        Spark.showMenu(spark);
                    }
                    if (Spark.needsRefresh) {
                        Spark.needsRefresh = false;
                        // Reloads whichever VOD list is current: the sub list when inSubList is
                        // set, otherwise the main list.
                        if (spark.vodPanel.inSubList) {
                            spark.vodPanel.subListLoader.reload();
                        } else {
                            spark.vodPanel.mainListLoader.reload();
                        }
                    }
                    boolean hideLiveController = AppUtils.getInt(-65535, ActionCodes.hideControllerKey).intValue() != 0;
                    if (hideLiveController) {
                        if (spark.fourthTab != null && spark.fourthTab.isShown()) {
                            Focus.request(spark.fourthTab);
                            break;
                        }
                        break;
                    } else {
                        spark.pager.setCurrentPage(ActionCodes.secondPage, false);
                        int visible = spark.vodPanel.menuLayout != null ? spark.vodPanel.menuLayout.getVisibility() : View.VISIBLE;
                        if (visible != 0) {
                            if (spark.vodPanel.menuLayout != null) spark.vodPanel.menuLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }
                break;
            case 2:
                Log.i(Strings.decode("", ""), Strings.decode("", "") + hasFocus);
                if (hasFocus) {
                    if (!Spark.menuVisible) {
                        Spark.showMenu(spark);
                    }
                    // This tab does not touch needsRefresh; instead, history is refreshed every
                    // time the pager is switched to its page.
                    spark.selectTab(spark.thirdTab);
                    boolean hideLiveController = AppUtils.getInt(-65535, ActionCodes.hideControllerKey).intValue() != 0;
                    if (hideLiveController) {
                        if (spark.fourthTab != null && spark.fourthTab.isShown()) {
                            Focus.request(spark.fourthTab);
                        }
                        break;
                    } else {
                        spark.pager.setCurrentPage(ActionCodes.thirdPage, false);
                        spark.historyFragment.refreshHistory();
                        // When the menu layout was hidden, the history list is shown and the
                        // detail container is hidden, putting the page back to its list view.
                        int visible = spark.historyFragment.menuLayout != null ? spark.historyFragment.menuLayout.getVisibility() : View.VISIBLE;
                        if (visible != 0) {
                            if (spark.historyFragment.menuLayout != null) spark.historyFragment.menuLayout.setVisibility(View.VISIBLE);
                            if (spark.historyFragment.historyLayout != null)
                                spark.historyFragment.historyLayout.setVisibility(View.VISIBLE);
                            spark.historyFragment.vodDetailContainer.setVisibility(View.GONE);

                        }
                        break;
                    }
                }
                break;
            case 3:
                Log.i(Strings.decode("", ""), Strings.decode("", "") + hasFocus);
                if (hasFocus) {
                    spark.selectTab(spark.fourthTab);
                    // Kinds 3 to 6 switch pages regardless of the setting and never open the menu.
                    spark.pager.setCurrentPage(ActionCodes.fourthPage, false);
                }
                break;
            case 4:
                Log.i(Strings.decode("", ""), Strings.decode("", "") + hasFocus);
                if (hasFocus) {
                    spark.selectTab(spark.fifthTab);
                    spark.pager.setCurrentPage(ActionCodes.fifthPage, false);
                }
                break;
            case 5:
                Log.i(Strings.decode("", ""), Strings.decode("", "") + hasFocus);
                if (hasFocus) {
                    spark.selectTab(spark.sixthTab);
                    spark.pager.setCurrentPage(ActionCodes.sixthPage, false);
                }
                break;
            case 6:
                Log.i(Strings.decode("", ""), Strings.decode("", "") + hasFocus);
                if (hasFocus) {
                    spark.selectTab(spark.seventhTab);
                    spark.pager.setCurrentPage(ActionCodes.seventhPage, false);
                    if (spark.homePanel.contentLayout != null) spark.homePanel.contentLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                // Covers every kind above 6: on focus, the control list jumps to its first row,
                // but only when it has items.
                if (hasFocus && spark.controlAdapter.items.size() > 0) {
                    spark.controlList.scrollToPosition(0);
                }
                break;
        }
    }
}
