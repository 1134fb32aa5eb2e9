/*
 * Dispatches integer-coded messages to a player activity (`Spark`), so other components can drive
 * startup, list loading, playback, focus, dialogs and shutdown by posting message codes instead of
 * touching views directly. Each case reads or changes fields on the `Spark` instance, on its
 * static state or on shared singletons such as `ChannelPlayState` and `AuthClient`. Several cases
 * post further codes back through `Spark.handler`, forming chains. Examples: 20 schedules 19, 30
 * may schedule 110, 15 and 140 poll via 140, and the stall monitor 201 queues the restart 84.
 * Because the handler is bound to the looper given at construction, every case runs serially on
 * that thread.
 */
package app.player;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import app.countdown.ChannelPlayState;
import app.dialog.AlertDialogBuilder;
import app.dialog.PromptDialog;
import app.dialog.PromptDialogBuilder;
import app.epg.AuthClient;
import app.epg.UrlType;
import app.epg.ChannelGroups;
import app.epg.HistoryCache;
import app.epg.UpdateChecker;
import app.home.VodFragment;
import app.home.HomeFragment;
import app.home.LiveTvFragment;
import app.json.JsonSerializer;
import app.util.Strings;
import app.ui.list.LiveChannelAdapter;
import com.lnmp.android.tvbox.R;
import com.tencent.mars.xlog.Log;
import com.tvbus.engine.TVService;

import io.binstream.libtvcar.Libtvcar;

import org.bitspark.android.Constants.VIDEO_TYPE;
import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.AppUtils;
import app.util.Focus;

public final class PlayerHandler extends Handler {
    /**
     * Activity whose views, player and flags every case reads and mutates; it is fixed at
     * construction and read into a local at the start of each dispatch.
     */
    public final Spark spark;

    /**
     * The looper decides which thread runs `handleMessage`; since the cases touch views, it has to
     * be the main looper for view updates to be legal on Android.
     */
    public PlayerHandler(Spark spark, Looper mainLooper) {
        super(mainLooper);
        this.spark = spark;
    }

    @Override
    public final void handleMessage(Message msg) {
        Spark spark = this.spark;
        // Codes without a case do nothing here and only reach the base `handleMessage` call at the
        // end.
        switch (msg.what) {
            case 7:
                AppUtils.logInfo(Strings.decode("", ""), Strings.decode("", ""));
                spark.showHome();
                break;
            case 8:
                AppUtils.logInfo(Strings.decode("", ""), Strings.decode("", ""));
                // Reset runs before release so the player is stopped first, then its resources are
                // freed, and the overlays are hidden afterwards.
                Spark.resetPlayer(spark);
                Spark.releasePlayer(spark);
                spark.hideOverlays();
                break;
            case 9:
                AppUtils.logInfo(Strings.decode("", ""), Strings.decode("", ""));
                // The `AuthClient` is created lazily on the first registration request and reused
                // by later ones, so repeated code 9 messages share one client.
                if (spark.authClient == null) {
                    spark.authClient = new AuthClient(spark);
                }
                spark.authClient.registerDevice();
                break;
            case 10:
                // Marks the home screen as loaded; codes 30 and 83 read this flag to decide
                // whether to schedule 110 or reopen the menu.
                Spark.homeLoaded = true;
                spark.mainView.setVisibility(View.VISIBLE);
                AppUtils.logInfo(Strings.decode("", ""), Strings.decode("", ""));
                spark.tabBar.select(ActionCodes.LIVE, false);
                CompoundButton compoundButton = spark.defaultTab;
                if (compoundButton != null) {
                    compoundButton.setChecked(true);
                }
                AppUtils.logInfo(Strings.decode("", ""), Strings.decode("", "") + (Spark.getMenuPanel(spark).pager != null));
                if (Spark.getMenuPanel(spark).pager != null) {
                    // The stored page value is read twice. A value of -12 selects pager item 1.
                    // Any other non-zero value selects item 0, reloads it and focuses its list.
                    // Zero leaves the pager as it is.
                    if (AppUtils.readInt(-65535, ActionCodes.LAST_PAGE).intValue() == -12) {
                        Spark.getMenuPanel(spark).pager.setCurrentItem(1);
                    } else if (AppUtils.readInt(-65535, ActionCodes.LAST_PAGE).intValue() != 0) {
                        Spark.getMenuPanel(spark).pager.setCurrentItem(0);
                        Spark.getMenuPanel(spark).firstPage.reload();
                        Spark.getMenuPanel(spark).firstPage.focusList();
                    }
                }
                break;
            case 11:
                AppUtils.logInfo(Strings.decode("", ""), Strings.decode("", ""));
                Spark.resetPlayer(spark);
                break;
            case 12:
                AppUtils.logInfo(Strings.decode("", ""), Strings.decode("", ""));
                break;
            case 13:
                AppUtils.logInfo(Strings.decode("", ""), Strings.decode("", ""));
                Spark.resetPlayer(spark);
                break;
            case 15:
                // Clears the loaded flag before rebuilding views, so a later code 30 will schedule
                // code 110 to finish loading.
                Spark.homeLoaded = false;
                AppUtils.logInfo(Strings.decode("", ""), Strings.decode("", ""));
                Spark.initViews(spark);
                // The TV-car component is started only under the same flag that gates
                // `Libtvcar.release()` in code 9990.
                if (PlayerSettings.tvCarEnabled) {
                    spark.initTvCar();
                }
                spark.topBar.setVisibility(View.VISIBLE);
                spark.bottomBar.setVisibility(View.VISIBLE);
                AppUtils.logInfo(Strings.decode("", ""), PlayerSettings.liveMode + " " + (Spark.getMenuPanel(spark).pager != null));
                // Home mode takes precedence over live mode, and if neither flag is set, no tab is
                // selected here.
                if (PlayerSettings.homeMode) {
                    spark.mainView.setVisibility(View.VISIBLE);
                    spark.tabBar.select(ActionCodes.HOME, false);
                    Focus.request(spark.homeTab);
                    HomeFragment homeFragment = spark.homeFragment;
                    // When the home banner view does not exist yet, code 140 is scheduled 100 ms
                    // later and keeps re-posting itself until the banner is there.
                    if (homeFragment.banner != null) {
                        homeFragment.loadHomeData();
                    } else {
                        Spark.handler.sendEmptyMessageDelayed(140, 100L);
                    }
                } else if (PlayerSettings.liveMode) {
                    spark.mainView.setVisibility(View.VISIBLE);
                    spark.tabBar.select(ActionCodes.LIVE, false);
                    if (Spark.getMenuPanel(spark).pager != null) {
                        AppUtils.logInfo(Strings.decode("", ""), Strings.decode("", ""));
                        Spark.getMenuPanel(spark).pager.setCurrentItem(1);
                        Spark.getMenuPanel(spark).secondPage.focusList();
                    }
                }
                // Tab visibility, logo and background are applied only when auth info with a
                // service section is present; otherwise the defaults from `initViews` remain.
                if (AuthClient.authInfo != null && AuthClient.authInfo.service != null) {
                    if (!AuthClient.authInfo.service.enabledLive) {
                        spark.liveTab.setVisibility(View.GONE);
                    }
                    if (!AuthClient.authInfo.service.enabledVoD) {
                        spark.vodTab.setVisibility(View.GONE);
                    }
                    if (PlayerSettings.hideFavorites) {
                        spark.favoriteTab.setVisibility(View.GONE);
                    }
                    Spark.setLogo(spark, AuthClient.authInfo.service.logo);
                    if (PlayerSettings.liveMode) {
                        spark.loadingView.setVisibility(View.VISIBLE);
                    }
                    String url = AuthClient.getUrl(UrlType.BACKGROUND_URL);
                    // Both null and empty URLs leave the current background in place.
                    if (!(url == null || url.isEmpty())) {
                        Spark.setBackground(spark, url);
                    }
                }
                // Channel refresh and focus update run whatever mode or auth state was applied
                // above.
                Spark.refreshChannels(spark);
                spark.updateFocus();
                break;
            case 18:
                AppUtils.logInfo(Strings.decode("", ""), Strings.decode("", ""));
                Spark.refreshChannels(spark);
                spark.updateFocus();
                break;
            case 19:
                AppUtils.logInfo(Strings.decode("", ""), Strings.decode("", ""));
                // With TV-car enabled and VoD allowed by the service, VoD is loaded and live
                // loading is skipped. Otherwise live channels load only while `listLoaded` is
                // false.
                if (PlayerSettings.tvCarEnabled && AuthClient.authInfo != null && AuthClient.authInfo.service != null && AuthClient.authInfo.service.enabledVoD) {
                    Spark.loadVod(spark);
                    break;
                }
                if (!Spark.listLoaded) {
                    Spark.loadLive(spark);
                }
                break;
            case 20:
                // The history cache is created once and kept in a static field, so later refreshes
                // and code 114 see the same instance.
                if (Spark.historyCache == null) {
                    Spark.historyCache = new HistoryCache();
                }
                spark.historyFragment.refreshHistory();
                AppUtils.logInfo(Strings.decode("", ""), Strings.decode("", ""));
                // Clearing `listLoaded` before scheduling code 19 ten milliseconds later ensures
                // that code 19 reaches `loadLive` instead of treating the list as already loaded.
                Spark.listLoaded = false;
                Spark.updateListState(spark);
                Spark.handler.sendEmptyMessageDelayed(19, 10L);
                spark.hideOverlays();

                break;
            case 21:
                AppUtils.logInfo(Strings.decode("", ""), Strings.decode("", ""));
                spark.showError(0, Strings.decode("", ""));
                break;
            case 22:
                AppUtils.logInfo(Strings.decode("", ""), Strings.decode("", ""));
                spark.hideOverlays();
                spark.vodFragment.reset();
                // Resets the VoD screen mode before switching back to live loading, so the VoD
                // fragment does not keep its previous mode.
                VodFragment.screenMode = FocusArea.d;
                Spark.loadLive(spark);
                break;
            case 30:
                AppUtils.logInfo(Strings.decode("", ""), Strings.decode("", ""));
                spark.hideOverlays();
                spark.mainView.setVisibility(View.VISIBLE);
                spark.liveFragment.initGroupList();
                // Code 110 (hide loading, make the banner focusable) is scheduled only if the home
                // screen is not already marked loaded.
                if (!Spark.homeLoaded) {
                    Spark.handler.sendEmptyMessageDelayed(110, 10L);
                }
                break;
            case 32:
                AppUtils.logInfo(Strings.decode("", ""), Strings.decode("", ""));
                // Setting the flag here makes a following code 19 skip `loadLive`, until code 20
                // clears it again.
                Spark.listLoaded = true;
                Spark.updateListState(spark);
                break;
            case 50:
                AppUtils.logInfo(Strings.decode("", ""), Strings.decode("", ""));
                new UpdateChecker().checkUpdate(Strings.decode("", ""));
                break;
            case 60:
                AppUtils.logInfo(Strings.decode("", ""), Strings.decode("", ""));
                // Settings are applied before the second menu page reloads, so the reload shows
                // the new values. Code 61 reloads without applying settings.
                Spark.updateSettings(spark);
                if (Spark.getMenuPanel(spark).secondPage != null) {
                    Spark.getMenuPanel(spark).secondPage.reload();
                }
                break;
            case 61:
                AppUtils.logInfo(Strings.decode("", ""), Strings.decode("", ""));
                if (Spark.getMenuPanel(spark).secondPage != null) {
                    Spark.getMenuPanel(spark).secondPage.reload();
                }
                break;
            case 71:
                // The same `loadPercent` is pushed to all three progress bars and both texts; for
                // example, 42 shows as "42" and as 42 followed by a decoded suffix.
                Spark.getProgressBar(spark).setProgress(spark.loadPercent);
                Spark.getSideProgressBar(spark).setProgress(spark.loadPercent);
                Spark.getCenterProgressBar(spark).setProgress(spark.loadPercent);
                Spark.getProgressText(spark).setText("" + spark.loadPercent);
                Spark.getPercentText(spark).setText(spark.loadPercent + Strings.decode("", ""));
                spark.showLabel(AppUtils.toLabel(Spark.getBufferSpeed(spark)));
                break;
            case 72:
                AppUtils.logInfo(Strings.decode("", ""), Strings.decode("", ""));
                int i = msg.arg1;
                // The `arg1` value is shown as a label only for static video; for other types the
                // message only logs.
                if (Spark.getVideoType(spark) == VIDEO_TYPE.STATIC) {
                    spark.showLabel(AppUtils.toLabel(i));
                    break;
                }
                break;
            case 75:
                AppUtils.logInfo(Strings.decode("", ""), Strings.decode("", ""));
                Spark.stopPlayer(spark);
                spark.toggleMenu(true);
                // The home flag is cleared before `showHome` so the home flow treats the screen as
                // not yet loaded.
                Spark.homeLoaded = false;
                spark.showHome();
                break;
            case 80:
                AppUtils.logInfo(Strings.decode("", ""), Strings.decode("", ""));
                // The previous play bundle and its restored flag are cleared before the new
                // request, so nothing from an earlier request is reused. The `PlaybackTask` is
                // posted to the player view's queue and so runs after this message finishes, not
                // before `playVideo`.
                spark.playBundle = null;
                spark.bundleRestored = false;
                spark.playerView.post(new PlaybackTask(spark, 0));
                spark.playVideo(msg.getData());
                spark.updateFocus();
                break;
            case 81:
                AppUtils.logInfo(Strings.decode("", ""), Strings.decode("", ""));
                // The URL is taken from the message bundle under a decoded key, stored on the
                // activity, and then opened from that stored field.
                Spark.setPlayUrl(spark, msg.getData().getString(Strings.decode("", "")));
                AppUtils.logInfo(Strings.decode("", ""), Strings.decode("", "") + spark.playUrl);
                Spark.openUrl(spark, spark.playUrl);
                break;
            case 83:
                AppUtils.logInfo(Strings.decode("", ""), Strings.decode("", ""));
                Spark.stopPlayer(spark);
                // After stopping, the menu is reopened only if the home screen has finished
                // loading.
                if (Spark.homeLoaded) {
                    spark.toggleMenu(true);
                    break;
                }
                break;
            case 84:
                AppUtils.logInfo(Strings.decode("", ""), Strings.decode("", ""));
                // Sets the retry deadline to four seconds from now before restarting. Code 201
                // only queues another restart after that deadline passes, so restarts are spaced
                // at least 4000 ms apart.
                Spark.setRetryDeadline(spark, System.currentTimeMillis() + 4000L);
                Spark.restartPlayback(spark);
                break;
            case 85:
                spark.playerView.post(new PlaybackTask(spark, 0));
                AppUtils.logInfo(Strings.decode("", ""), Strings.decode("", ""));
                // Unlike code 80, the bundle is kept on the activity, so later code can reuse it
                // for the same content.
                spark.playBundle = msg.getData();
                Spark.startPlayback(spark, spark.playBundle);
                break;
            case 86:
                // Throws if the bundle string is not a `FocusArea` constant name, because
                // `valueOf` rejects unknown names.
                spark.screenMode = FocusArea.valueOf(msg.getData().getString(Strings.decode("", "")));
                break;
            case 93:
                AppUtils.logInfo(Strings.decode("", ""), Strings.decode("", ""));
                // `arg1` is a signed offset in seconds, multiplied in int arithmetic before being
                // added to the millisecond position. For example, at 5000 ms an `arg1` of -10
                // gives -5000, which is clamped to 0 below.
                long currentPosition = spark.player.getCurrentPosition() + (msg.arg1 * 1000);
                if (currentPosition < 0) {
                    currentPosition = 0;
                }
                spark.player.seekTo(currentPosition);
                break;
            case 94:
                AppUtils.logInfo(Strings.decode("", ""), Strings.decode("", ""));
                Spark.togglePause(spark);
                break;
            case 96:
                AppUtils.logInfo(Strings.decode("", ""), Strings.decode("", ""));
                spark.hideInfo();
                break;
            case 97:
                Log.i(Strings.decode("", ""), Strings.decode("", ""));
                break;
            case 98:
                Log.i(Strings.decode("", ""), Strings.decode("", ""));
                break;
            case 99:
                Log.i(Strings.decode("", ""), Strings.decode("", ""));
                // Handles a playback error. Outside live mode, or when auto-switch is off or
                // paused, the error is reported directly.
                if (spark.isLiveMode()) {
                    if (ChannelPlayState.getInstance().isAutoSwitchEnabled() && !Spark.autoSwitchPaused) {
                        spark.hideInfo();
                        // On the last source the error is reported and the channel's saved source
                        // entry, keyed by its chid as a string, is removed, so the next play does
                        // not start from that source.
                        if (ChannelPlayState.getInstance().isLastSource()) {
                            Spark.handlePlayError(spark, msg.arg1);
                            ChannelPlayState playState = ChannelPlayState.getInstance();
                            ChannelBean channel = playState.currentChannel;
                            if (channel != null) {
                                playState.savedSources.remove(String.valueOf(channel.getChid()));
                            }
                            break;
                        } else {
                            // Try the channel's next source
                            ChannelPlayState playState = ChannelPlayState.getInstance();
                            // When `isLastSource` is false, the source index advances, for example
                            // from 0 to 1, and the same channel and group are replayed with the
                            // stored options. Nothing happens if no channel is current.
                            if (playState.currentChannel != null) {
                                if (playState.isLastSource()) {
                                    playState.sourceIndex = 0;
                                } else {
                                    playState.sourceIndex++;
                                }
                                playState.play(playState.currentChannel, playState.currentGroup, playState.sourceIndex, playState.playOptions);
                            }
                            break;
                        }
                    } else {
                        Spark.handlePlayError(spark, msg.arg1);
                        break;
                    }
                } else {
                    Spark.handlePlayError(spark, msg.arg1);
                    break;
                }
            case 100:
                Log.i(Strings.decode("", ""), Strings.decode("", ""));
                // The info panel is closed first, so it is not left showing when the menu is
                // toggled with `false`.
                if (spark.infoPanel.isShown()) {
                    spark.hideInfo();
                }
                spark.toggleMenu(false);
                break;
            case 101:
                Log.i(Strings.decode("", ""), Strings.decode("", ""));
                spark.toggleMenu(true);
                break;
            case 105:
                Log.i(Strings.decode("", ""), Strings.decode("", ""));
                Focus.request(spark.vodTab);
                spark.vodTab.setChecked(true);
                break;
            case 106:
                Log.i(Strings.decode("", ""), Strings.decode("", ""));
                Focus.request(spark.settingsTab);
                spark.settingsTab.setChecked(true);
                break;
            case 107:
                Log.i(Strings.decode("", ""), Strings.decode("", ""));
                // The play button gets focus only when detail data exists and the detail view is
                // marked shown; otherwise nothing is focused.
                if (spark.vodFragment.detailData != null && VodFragment.detailShown) {
                    Focus.request(spark.vodFragment.playButton);
                    break;
                }
                break;
            case 108:
                Log.i(Strings.decode("", ""), Strings.decode("", ""));
                spark.playCurrent();
                break;
            case 110:
                Log.i(Strings.decode("", ""), Strings.decode("", ""));
                // Completes home loading. The loading text is hidden and the banner is made
                // focusable only when the home fragment and its root view both exist.
                Spark.homeLoaded = true;
                spark.loadingView.setVisibility(View.GONE);
                spark.hideLoading();
                if (spark.homeFragment != null) {
                    View view = spark.homeFragment.rootView;
                    if (view != null) {
                        view.findViewById(R.id.home_loading_text).setVisibility(View.GONE);
                        spark.homeFragment.banner.setFocusable(true);
                        spark.homeFragment.banner.setFocusableInTouchMode(true);
                    }
                }
                spark.updateFocus();
                break;
            case 111:
                Log.i(Strings.decode("", ""), Strings.decode("", ""));
                Focus.request(spark.liveTab);
                spark.liveTab.setChecked(true);
                break;
            case 112:
                Log.i(Strings.decode("", ""), Strings.decode("", ""));
                Focus.request(spark.favoriteTab);
                spark.favoriteTab.setChecked(true);
                break;
            case 113:
                Log.i(Strings.decode("", ""), Strings.decode("", ""));
                Focus.request(spark.searchTab);
                spark.searchTab.setChecked(true);
                break;
            case 114:
                // Focus moves right from the favorites tab to the history button only when a
                // history cache exists and both the recent and the history queues are empty. Any
                // other state sets -1, the Android "no id" value, which leaves focus to default
                // search.
                if (Spark.historyCache != null && HistoryCache.reverseToList(HistoryCache.recentQueue.toArray()).isEmpty()) {
                    if (HistoryCache.reverseToList(HistoryCache.historyQueue.toArray()).isEmpty()) {
                        spark.favoriteTab.setNextFocusRightId(R.id.rb_history);
                        break;
                    }
                }
                spark.favoriteTab.setNextFocusRightId(-1);
                break;
            case 120:
                Log.i(VodFragment.TAG, Strings.decode("", ""));
                // An empty VoD fragment hands off to code 105, which focuses the VoD tab.
                // Otherwise focus goes to the detail panel if it is shown, or else to the grid.
                if (spark.vodFragment.emptyState) {
                    Spark.handler.sendEmptyMessage(105);
                    break;
                } else if (VodFragment.detailShown) {
                    Focus.request(spark.vodFragment.detailPanel);
                    break;
                } else {
                    Focus.request(spark.vodFragment.gridView);
                    break;
                }
            case 121:
                spark.vodFragment.reload();
                break;
            case 122:
                Log.i(Strings.decode("", ""), Strings.decode("", ""));
                // The ad view is hidden only once the ad loader is no longer active; while it is
                // active the message is ignored.
                if (spark.adLoader.isActive()) {
                    break;
                }
                spark.adView.setVisibility(View.GONE);
                break;
            case 130:
                LiveTvFragment liveTvFragment = spark.liveFragment;
                // `arg1` selects the group to scroll to; the live tab is focused only when the
                // live fragment exists, but `updateFocus` runs either way.
                if (liveTvFragment != null) {
                    liveTvFragment.scrollToGroup(msg.arg1);
                    spark.focusTab(spark.liveTab);
                }
                spark.updateFocus();
                break;
            case 131:
                if (spark.vodFragment != null) {
                    // Any open detail view is closed before switching category, so the category
                    // given by `arg1` appears in the grid rather than behind the detail view.
                    if (VodFragment.detailShown) {
                        spark.vodFragment.closeDetail();
                    }
                    spark.vodFragment.selectCategory(msg.arg1);
                    spark.focusTab(spark.vodTab);
                }
                spark.updateFocus();
                break;
            case 140:
                // Polling step used by code 15. It re-posts itself every 100 ms until the home
                // banner exists, then loads home data once.
                if (spark.homeFragment.banner != null) {
                    spark.homeFragment.loadHomeData();
                } else {
                    Spark.handler.sendEmptyMessageDelayed(140, 100L);
                }

                break;
            case 141:
                Log.i(Strings.decode("", ""), Strings.decode("", ""));
                // Loads page `arg1`, clears the shared VoD item cache, and then signals the VoD
                // fragment's own handler with code 1.
                spark.vodFragment.loadPage(msg.arg1);
                VodFragment.cache.items.clear();
                VodFragment.handler.sendEmptyMessage(1);

                break;
            case 142:
                spark.onPlayerMessage(msg);
                break;
            case 144:
                if (spark.vodFragment.emptyState) {
                    Focus.request(spark.vodFragment.emptyView);
                    break;
                }
                Focus.request(spark.vodFragment.gridView);
                break;
            case 201:
                // Stops a stalled stream and restarts playback once the retry deadline has passed
                Strings.decode("", "");
                Strings.decode("", "");
                Strings.decode("", "");
                Strings.decode("", "");
                Strings.decode("", "");
                // Stall monitor. In live mode, a stream that has been stalled more than 15 seconds
                // while over half loaded (for example stallSeconds 16 and loadPercent 60) is
                // stopped. Player type 0 is stopped, and player type 1 is paused and released.
                if (!Spark.monitorDisabled) {
                    boolean liveMode = spark.isLiveMode();
                    String logTag = Spark.TAG;
                    if (liveMode && spark.stallSeconds > 15 && spark.loadPercent > 50) {
                        if (Spark.playerType == 0) {
                            spark.player.stop();
                        }
                        if (Spark.playerType == 1) {
                            spark.player.setPlayWhenReady(false);
                            spark.setPlaying(false);
                            spark.player.release();
                        }
                        Log.i(logTag, Strings.decode("", ""));
                    }
                    // After the retry deadline, a player that is not playing gets a restart. Any
                    // pending code 84 is removed first so at most one restart is queued.
                    if (System.currentTimeMillis() > spark.retryDeadline) {
                        Strings.decode("", "");
                        spark.player.isPlaying();
                        Strings.decode("", "");
                        Strings.decode("", "");
                        if (!spark.player.isPlaying()) {
                            Log.i(logTag, Strings.decode("", ""));
                            Spark.handler.removeMessages(84);
                            Spark.handler.sendEmptyMessage(84);
                        }
                    }
                }
                break;
            case 202:
                Log.i(Strings.decode("", ""), Strings.decode("", ""));
                Log.i(Strings.decode("", ""), Strings.decode("", "") + spark.pendingChannel);
                // Looks up the pending channel number in the channel collection. The pending
                // number resets to 0 whenever the collection exists, even when no channel matches,
                // so a miss is not retried.
                if (ChannelGroups.channels != null) {
                    ChannelBean bean = (ChannelBean) ChannelGroups.channels.get(spark.pendingChannel);
                    if (bean != null) {
                        Log.i(Strings.decode("", ""), Strings.decode("", "") + spark.pendingChannel
                                + Strings.decode("", "") + bean.getChid());
                        spark.liveFragment.playChannel(Boolean.FALSE, bean);
                    }
                    spark.pendingChannel = 0;
                }
                break;
            case 250:
                // An error is shown only when the message carries a bundle with a non-empty error
                // string; `arg2` is passed along as the error code.
                if (msg.getData() != null) {
                    String error = msg.getData().getString(Strings.decode("", ""));
                    if (!TextUtils.isEmpty(error)) {
                        spark.showError(msg.arg2, error);
                        Log.i(Strings.decode("", ""), Strings.decode("", "") + error);
                    }
                }
                break;
            case 260:
                Log.i(Strings.decode("", ""), Strings.decode("", ""));
                break;
            case 270:
                Log.i(Strings.decode("", ""), Strings.decode("", ""));
                break;
            case 301:
                LiveChannelAdapter channelAdapter = spark.liveFragment.channelAdapter;
                if (channelAdapter != null) {
                    View focusedView = channelAdapter.focusedView;
                    if (focusedView != null) {
                        // The focused row's index is taken before `notifyDataSetChanged` rebinds
                        // the views. `FocusRestoreTask` runs 500 ms later on this handler with
                        // that index (-1 if the tag is no longer in the list) and the old view.
                        int indexOf = channelAdapter.channels.indexOf(focusedView.getTag());
                        spark.liveFragment.channelAdapter.notifyDataSetChanged();
                        postDelayed(new FocusRestoreTask(this, indexOf, focusedView, 0), 500L);
                    }
                }
                break;
            case 651:
                Log.i(Strings.decode("", ""), Strings.decode("", ""));
                new UpdateChecker().checkUpdate(Strings.decode("", ""));
                break;
            case 1000:
                Log.i(Strings.decode("", ""), Strings.decode("", ""));
                // Builds an expiry error dialog. The negative button ignores the error, and the
                // positive button is an `ActionClickListener` bound to the activity to stop the
                // player.
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(spark);
                alertDialogBuilder.title = (String) spark.getText(R.string.expire_error);
                alertDialogBuilder.message = Strings.decode("", "");
                alertDialogBuilder.iconRes = R.mipmap.error;
                String ignoreText = spark.getResources().getString(R.string.ignore);
                String stopText = spark.getResources().getString(R.string.stop_player);
                DialogButtonListener ignoreListener = new DialogButtonListener(1);
                alertDialogBuilder.negativeText = ignoreText;
                alertDialogBuilder.negativeListener = ignoreListener;
                ActionClickListener stopListener = new ActionClickListener(1, spark);
                alertDialogBuilder.positiveText = stopText;
                alertDialogBuilder.positiveListener = stopListener;
                alertDialogBuilder.build().show();
                break;
            case 9990:
                // Shuts down the engine: it clears the application's engine, stops `TVService`,
                // and releases `Libtvcar` only when TV-car was enabled, matching its start in code
                // 15.
                SpkApplication.setEngine(null);
                spark.stopService(new Intent(spark, TVService.class));
                if (PlayerSettings.tvCarEnabled) {
                    Libtvcar.release();
                }
                break;
            case 9998:
                // Shows a quit prompt whose message comes from the bundle. A countdown timer is
                // started with the builder and dialog, and the dismiss listener receives that
                // timer.
                String prompt = msg.getData().getString(Strings.decode("", ""));
                PromptDialogBuilder promptDialogBuilder = new PromptDialogBuilder(spark);
                promptDialogBuilder.message = prompt;
                String quitText = spark.getResources().getString(R.string.quit_now);
                DialogButtonListener quitListener = new DialogButtonListener(0);
                promptDialogBuilder.buttonText = quitText;
                promptDialogBuilder.buttonListener = quitListener;
                PromptDialog dialog = promptDialogBuilder.build();
                dialog.show();
                DialogCountdownTimer timer = new DialogCountdownTimer(prompt, promptDialogBuilder, dialog);
                timer.start();
                dialog.setOnDismissListener(new DialogDismissHandler(0, timer));
                break;
            case 9999:
                Log.i(Strings.decode("", ""), Strings.decode("", ""));
                // Both the saved sources and the channel lines are serialized to JSON and stored
                // under their own keys before `finishApp`, so they are written while the app is
                // still running.
                ChannelPlayState sourcesState = ChannelPlayState.getInstance();
                String sourcesJson = new JsonSerializer().toJson(sourcesState.savedSources);
                AppUtils.saveString(sourcesState.channelSourcesKey, sourcesJson);
                ChannelPlayState linesState = ChannelPlayState.getInstance();
                String linesJson = new JsonSerializer().toJson(linesState.channelLines);
                AppUtils.saveString(linesState.channelLinesKey, linesJson);
                spark.finishApp();
                break;
        }
        // Runs for every code, including unmatched ones; the base Android `Handler` implementation
        // does nothing, so this adds no behaviour of its own.
        super.handleMessage(msg);
    }
}
