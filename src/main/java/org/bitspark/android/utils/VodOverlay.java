/*
 * Singleton state of the on-demand detail overlay. PlayerController.createDetailFragment fills
 * overlayFragment, overlayShown and panel.list. update copies overlayShown into
 * PlayerController.enabled, and onOverlayClosed clears the controller's selection.
 */
package org.bitspark.android.utils;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 点播详情叠加层的状态与控制
 */
public final class VodOverlay {
    public static final VodOverlay INSTANCE = new VodOverlay();
    //打开中的点播详情
    public Fragment overlayFragment;
    public boolean overlayShown;
    //详情下面的点播列表
    public final Panel panel = new Panel();

    private VodOverlay() {
    }

    /**
     * 详情已关闭
     */
    public final void onOverlayClosed() {
        // Resets only the controller's channel, title and enabled. overlayFragment, overlayShown
        // and the session are left as they are.
        PlayerController.instance.cleanup();
    }

    /**
     * 同步控制器的开关状态
     */
    public final void update() {
        PlayerController.instance.enabled = overlayShown;
    }

    /**
     * 点播列表
     */
    public static final class Panel {
        public RecyclerView list;

        public final void refresh() {
            // Does nothing until a list with an adapter has been attached.
            if (list != null && list.getAdapter() != null) {
                list.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
