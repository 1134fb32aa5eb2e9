/*
 * Immutable holder whose fields are all typed Object, so users must cast each one back.
 * PlayerController.createDetailFragment fills it with the host fragment, VodOverlay.INSTANCE as
 * the controller, and the overlay, list and focus views.
 */
package vod;

/**
 * 点播详情关闭时要恢复的视图 (PlayerViewModel.refreshPlayer)
 */
public final class DetailViews {
    //详情所在的 BaseFragment
    public final Object host;
    //VodOverlay
    public final Object controller;
    public final Object overlayView;
    public final Object playerView;
    public final Object focusView;

    public DetailViews(Object host, Object controller, Object overlayView, Object playerView, Object focusView) {
        this.host = host;
        this.controller = controller;
        this.overlayView = overlayView;
        this.playerView = playerView;
        this.focusView = focusView;
    }
}
