/*
 * A single key listener serves several views, and type chooses its behaviour. Types 0 to 2
 * intercept certain D-pad keys to move focus to a chosen row of a list, and pass every other key
 * to spark.handleKey. Type 3 and above send all keys to spark.handleKey. Focus moves only on
 * ACTION_DOWN, but an intercepted key is consumed on both down and up, because ret stays true.
 */
package app.player;

import android.view.KeyEvent;
import android.view.View;

import app.util.Focus;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.VodMenuBean;

import vod.PlayerViewModel;

public final class KeyHandler implements View.OnKeyListener {
    public final Spark spark;
    public final int type;

    public KeyHandler(Spark spark, int type) {
        this.type = type;
        this.spark = spark;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        Spark spark;
        switch (this.type) {
            case 0: {
                spark = this.spark;
                boolean ret = true;
                // 19 is KEYCODE_DPAD_UP.
                if (19 == keyCode) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // The row stays 0 when level is past the enabled menus, or when the menu
                        // name is null or matches none of the three track types.
                        int i = 0;
                        PlayerViewModel viewModel = spark.playerViewModel;
                        if (viewModel.level < viewModel.enabledMenus.size()) {
                            String name = ((VodMenuBean) viewModel.enabledMenus.get(viewModel.level)).getName();
                            if (name != null) {
                                if (name.equals(TrackType.c.name())) {
                                    i = viewModel.offset;
                                } else if (name.equals(TrackType.b.name())) {
                                    i = viewModel.indexOfCurrentSource(0);
                                } else if (name.equals(TrackType.e.name())) {
                                    i = viewModel.menuStep;
                                }
                            }
                        }
                        Focus.requestRow(spark.menuListView, i);
                    }
                } else {
                    ret = spark.handleKey(keyCode, event);
                    // A DOWN key that spark did not handle is still consumed while the view is
                    // shown, so focus does not leave it.
                    if (!ret && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && v.isShown()) {
                        return true;
                    }
                }
                return ret;
            }
            case 1: {
                spark = this.spark;
                boolean ret = true;
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        Focus.requestRow(spark.lowerListView, spark.lowerAdapter.selectedPosition);
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    // UP moves focus only when the upper list is visible; either way the key is
                    // consumed.
                    if (spark.upperListView.isShown() && event.getAction() == KeyEvent.ACTION_DOWN) {
                        Focus.requestRow(spark.upperListView, spark.playerViewModel.upperIndex);
                    }
                } else {
                    ret = spark.handleKey(keyCode, event);
                }
                return ret;
            }
            case 2: {
                spark = this.spark;
                boolean ret = true;
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        Focus.requestRow(spark.menuListView, spark.playerViewModel.indexOfCurrentSource(0));
                    }
                } else {
                    ret = spark.handleKey(keyCode, event);
                }
                return ret;
            }
            // Types 3, 4 and any other value all share the same path.
            case 3:
                return this.spark.handleKey(keyCode, event);
            case 4:
                return this.spark.handleKey(keyCode, event);
            default:
                return this.spark.handleKey(keyCode, event);
        }
    }
}
