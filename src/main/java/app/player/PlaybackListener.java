/*
 * Reacts to Media3 player events on behalf of one shared Spark instance, reading and writing its
 * playback fields directly. Playback-state changes handle the end of media, either moving to the
 * next item or leaving playback for on-demand types, and start a load timeout until the first
 * frame renders. The first-frame callback then marks rendering as done and applies any subtitle
 * choice queued earlier. Track changes rebuild the live subtitle list or the on-demand subtitle
 * and audio menus, each behind a refresh flag that is set again when nothing was found. Most other
 * callbacks only log or defer to the interface defaults.
 */
package app.player;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import com.lnmp.android.tvbox.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.countdown.ChannelPlayState;

import selection.PlaylistPosition;

import app.util.Strings;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.LiveControlItem;
import org.bitspark.android.beans.TrackBean;
import org.bitspark.android.beans.VodMenuBean;
import org.bitspark.android.utils.TrackUtils;

import vod.PlayerViewModel;

public final class PlaybackListener implements Player.Listener {
    public final Spark spark;

    public PlaybackListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Log.i(Strings.decode("", ""), Strings.decode("", "") + isPlaying);
    }

    /**
     * Runs on every playback-state change, not only the change to ended, so the progress refresh
     * and load-timeout check below also fire for buffering and ready states.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        Log.i(Strings.decode("", ""), Strings.decode("", "") + state);

        if (state == Player.STATE_ENDED) {
            Log.i(Strings.decode("", ""), Strings.decode("", ""));
            spark.lastProgressTime = System.currentTimeMillis();

            // Live streams only record the time; no completion, stop or next-item logic runs for
            // them. A non-live video type outside the three listed also gets only the timestamp.
            if (spark.isLive()) {
                spark.lastProgressTime = System.currentTimeMillis();
            } else if (spark.videoType == Constants.VIDEO_TYPE.BSPALYBACK || spark.videoType == Constants.VIDEO_TYPE.BSVOD || spark.videoType == Constants.VIDEO_TYPE.STATIC) {
                Log.i(Strings.decode("", ""), Strings.decode("", "") + spark.videoType);
                spark.onPlaybackCompleted();
                spark.player.stop();
                spark.updateProgressViews();
                // playNext is asked to advance from currentIndex. When it reports success the
                // method returns at once, skipping the progress refresh and load-timeout check
                // below; otherwise playback is left through exitPlayback(true).
                if (Spark.playNext(spark, spark.currentIndex))
                    return;
                spark.exitPlayback(true);
            }

        }

        // Progress views are refreshed on each state change for these seekable types, so an ended
        // state that found no next item refreshes them a second time.
        if (spark.videoType == Constants.VIDEO_TYPE.BSPALYBACK || spark.videoType == Constants.VIDEO_TYPE.BSVOD || spark.videoType == Constants.VIDEO_TYPE.STATIC) {
            spark.updateProgressViews();
        }
        if (spark.player.getPlayWhenReady()) {
            Log.i(Strings.decode("", ""), Strings.decode("", "") + spark.isLive() + Strings.decode("", "") + spark.firstFrameRendered);
            // Watch for a stalled start when nothing has been rendered yet
            if (!spark.isLive() && !spark.firstFrameRendered && !Spark.previewMode) {
                // onRenderedFirstFrame sets firstFrameRendered, so once a frame has shown, later
                // state changes stop starting this timeout. Live streams and preview mode never
                // start it.
                spark.startLoadTimeout(5000);
            }
        }
    }

    /**
     * Overrides that only call Player.Listener.super keep the interface's default behaviour and
     * add nothing to it.
     */
    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        Player.Listener.super.onPlayerErrorChanged(error);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        Player.Listener.super.onAvailableCommandsChanged(availableCommands);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onMediaItemTransition(@Nullable MediaItem mediaItem, @Player.MediaItemTransitionReason int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override
    public void onRepeatModeChanged(@Player.RepeatMode int repeatMode) {
        Log.i(Strings.decode("", ""), Strings.decode("", "") + repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Log.i(Strings.decode("", ""), Strings.decode("", "") + shuffleModeEnabled);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, @Player.DiscontinuityReason int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
    }

    @Override
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    /**
     * The flag set here stops onPlaybackStateChanged from starting the load timeout, and the
     * loading view is hidden before onFirstFrameShown runs.
     */
    @Override
    public void onRenderedFirstFrame() {
        // The byte count falls back to 0 when no bandwidth meter is attached, so the log line is
        // written either way.
        long bytesTransferred = spark.bandwidthMeter != null ? spark.bandwidthMeter.bytesTransferred : 0;
        Log.i(Strings.decode("", ""), Strings.decode("", "") + bytesTransferred);
        spark.firstFrameRendered = true;
        spark.lastProgressTime = System.currentTimeMillis();
        long starTime = System.currentTimeMillis();
        // In preview mode the volume is set to 0.9 each time a first frame renders.
        if (Spark.previewMode) {
            spark.setVolume(0.9f);
        }
        spark.loadingView.setVisibility(View.GONE);
        spark.onFirstFrameShown();

        // Apply the subtitle choice that was deferred until playback started
        PlaylistPosition position = spark.pendingSubtitleSelection;
        // onTracksChanged fills the pending selection for live channels. It is applied here, after
        // the first frame, to the Spark stored as the position's target, using that target's own
        // live subtitle list.
        if (position != null) {
            Spark target = (Spark) position.target;
            target.resetSubtitles();
            ArrayList<TrackBean> subtitles = target.playerViewModel.liveSubtitles;
            target.selectSubtitle(position.index, subtitles);
            // Clearing the pending selection makes it apply only once; a later first frame does
            // nothing until onTracksChanged queues a new one.
            spark.pendingSubtitleSelection = null;
        }
        Log.i(Strings.decode("", ""), Strings.decode("", ""));
    }

    /**
     * Errors are logged with their stack trace and the bytes transferred so far, then split by
     * kind: renderer errors show a fixed message, static video shows a shortened error text, and
     * other types show no message.
     */
    @Override
    public void onPlayerError(PlaybackException playbackError) {
        Log.i(Strings.decode("", ""), Strings.decode("", "") + playbackError);
        Log.i(Strings.decode("", ""), Strings.decode("", "") + Arrays.toString(playbackError.getStackTrace()));
        long bytesTransferred = spark.bandwidthMeter != null ? spark.bandwidthMeter.bytesTransferred : 0;
        Log.i(Strings.decode("", ""), Strings.decode("", "") + bytesTransferred);
        if (((ExoPlaybackException) playbackError).type == ExoPlaybackException.TYPE_RENDERER) {
            Spark.showMessage(1, Strings.decode("", ""));
        } else {
            String lastError = playbackError.toString();
            if (spark.videoType == Constants.VIDEO_TYPE.STATIC) {
                // Keep only the last part of the error text, at most 20 characters
                int lastIndex = lastError.lastIndexOf(':');
                // Worked example: for text ending in "...: Outer: short", the tail " short" has 6
                // characters, under 20, so the text after the second-to-last colon is kept and
                // trimmed, giving "Outer: short". A tail of 20 or more characters is kept as is,
                // leading space included.
                if (lastIndex != -1) {
                    String tail = lastError.substring(lastIndex + 1);
                    if (tail.length() < 20) {
                        int secondLastIndex = lastError.substring(0, lastIndex).lastIndexOf(':');
                        if (secondLastIndex != -1) {
                            lastError = lastError.substring(secondLastIndex + 1).trim();
                        } else {
                            lastError = tail;
                        }
                    } else {
                        lastError = tail;
                    }

                }
                // Whatever remains is cut to its last 20 characters, so a long message shows its
                // end. Text with no colon reaches this step whole.
                if (lastError.length() > 20)
                    lastError = lastError.substring(lastError.length() - 20);
                Spark.showMessage(1, Strings.decode("", "") + lastError);
            } else {
                // For non-static types no message is shown; lastProgressTime is instead set 4000
                // ms past the current time.
                spark.lastProgressTime = System.currentTimeMillis() + 4000;
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Log.i(Strings.decode("", ""), Strings.decode("", "") + reason);
    }

    /**
     * The live and on-demand branches are independent, and both can run in one call, since the
     * second depends only on playerViewModel.needRefresh.
     */
    @Override
    public void onTracksChanged(Tracks trackGroups) {
        Log.i(Strings.decode("", ""), Strings.decode("", "") + spark.needLiveSubtitleRefresh + Strings.decode("", "") + spark.isLive());
        String tag = Spark.TAG;
        if (spark.isLive()) {
            // The flag is cleared before any work, so the live list is rebuilt once per refresh
            // request. The check at the end of this branch sets it again when the rebuilt list is
            // empty.
            if (spark.needLiveSubtitleRefresh) {
                spark.needLiveSubtitleRefresh = false;
                int chid = ChannelPlayState.getInstance().currentChannel.getChid();
                // The saved language is looked up with the current channel's chid as a string key,
                // so each channel keeps its own subtitle choice.
                String savedLanguage = (String) ChannelPlayState.getInstance().subtitleLanguages.get(String.valueOf(chid));
                spark.playerViewModel.liveSubtitles.clear();

                MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                        spark.trackSelector.getCurrentMappedTrackInfo();
                // When mapped track info is not available, the list stays cleared and no selection
                // is queued.
                if (mappedTrackInfo != null) {
                    for (int rendererIndex = 0;
                         rendererIndex < mappedTrackInfo.getRendererCount();
                         rendererIndex++) {
                        if (mappedTrackInfo.getRendererType(rendererIndex) == C.TRACK_TYPE_TEXT) {
                            // getTracks is called for each text-type renderer, all with
                            // liveSubtitles as the target list, in renderer order.
                            Spark.getTracks(rendererIndex, mappedTrackInfo, spark.playerViewModel.liveSubtitles);
                        }
                    }

                    // A nameIndex of -1 means no entry is selected; it stays -1 when no text
                    // tracks were found.
                    int nameIndex = -1;
                    if (!spark.playerViewModel.liveSubtitles.isEmpty()) {
                        String closeLabel = spark.getResources().getString(R.string.close);
                        // The close entry is appended last, so with n text tracks it sits at index
                        // n.
                        TrackBean closeItem = new TrackBean(closeLabel, closeLabel, 0, 0, 0);
                        spark.playerViewModel.liveSubtitles.add(closeItem);
                        if (!TextUtils.isEmpty(savedLanguage)) {
                            // A saved language equal to the close label resets subtitles and
                            // selects the close entry. Otherwise the first entry whose language
                            // matches, ignoring case, wins: tracks en, fr, de plus close with
                            // saved FR gives index 1.
                            if (savedLanguage.equals(closeItem.getLanguage()) && savedLanguage.equals(spark.getString(R.string.close))) {
                                spark.resetSubtitles();
                                nameIndex = spark.playerViewModel.liveSubtitles.size() - 1;
                            } else {
                                for (int j = 0; j < spark.playerViewModel.liveSubtitles.size(); j++) {
                                    if (savedLanguage.equalsIgnoreCase(spark.playerViewModel.liveSubtitles.get(j).getLanguage())) {
                                        nameIndex = j;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    ArrayList<LiveControlItem.LiveSubtitleItem> subtitleItems = new ArrayList<>();
                    for (int i = 0; i < spark.playerViewModel.liveSubtitles.size(); i++) {
                        TrackBean track = spark.playerViewModel.liveSubtitles.get(i);
                        subtitleItems.add(new LiveControlItem.LiveSubtitleItem(track));
                    }

                    // When nothing saved matched, the close entry at the end is chosen if there is
                    // no preferred subtitle; otherwise TrackUtils.findTrackIndex picks an index
                    // from the preferred setting.
                    if (!spark.playerViewModel.liveSubtitles.isEmpty() && nameIndex == -1) {
                        if (TextUtils.isEmpty(PlayerSettings.preferredSubtitle)) {
                            nameIndex = spark.playerViewModel.liveSubtitles.size() - 1;
                        } else {
                            nameIndex = TrackUtils.findTrackIndex(PlayerSettings.preferredSubtitle, spark.playerViewModel.liveSubtitles);
                        }
                    }

                    // Only the entry at nameIndex is marked selected; with -1 no entry is.
                    for (int k = 0; k < subtitleItems.size(); k++) {
                        LiveControlItem.LiveSubtitleItem subtitle = subtitleItems.get(k);
                        subtitle.setSelected(k == nameIndex);
                    }

                    // The selection is queued, not applied here; onRenderedFirstFrame applies it,
                    // while the control view receives the items and the index at once.
                    PlaylistPosition selection = new PlaylistPosition(nameIndex, spark);

                    spark.pendingSubtitleSelection = selection;
                    spark.liveControlView.setSubtitleItems(nameIndex, subtitleItems);
                    // A PlaybackTask with code 2 is posted on the shared handler 100 ms later.
                    Spark.handler.postDelayed(new PlaybackTask(spark, 2), 100);

                    Log.i(tag, Strings.decode("", "") + spark.playerViewModel.liveSubtitles.size());

                }
            }
            // An empty list sets the refresh flag again, so the next track change tries again.
            // This also covers missing mapped track info.
            if (spark.playerViewModel.liveSubtitles.isEmpty()) {
                spark.needLiveSubtitleRefresh = true;
            }
        }
        PlayerViewModel playerViewModel = spark.playerViewModel;
        // On-demand menus are rebuilt once per needRefresh request. Text tracks go to
        // pendingSources and audio tracks to tempMenus, and both are cleared first so earlier
        // entries do not pile up.
        if (playerViewModel.needRefresh) {
            playerViewModel.needRefresh = false;
            playerViewModel.pendingSources.clear();
            spark.playerViewModel.tempMenus.clear();
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                    spark.trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                for (int rendererIndex = 0;
                     rendererIndex < mappedTrackInfo.getRendererCount();
                     rendererIndex++) {
                    if (mappedTrackInfo.getRendererType(rendererIndex) == C.TRACK_TYPE_TEXT) {
                        Spark.getTracks(rendererIndex, mappedTrackInfo, spark.playerViewModel.pendingSources);
                    } else if (mappedTrackInfo.getRendererType(rendererIndex) == C.TRACK_TYPE_AUDIO) {
                        Spark.getTracks(rendererIndex, mappedTrackInfo, spark.playerViewModel.tempMenus);
                    }
                }

                // Only the subtitle list gets a close entry; the audio list holds just the real
                // tracks.
                if (!spark.playerViewModel.pendingSources.isEmpty()) {
                    String closeLabel = spark.getResources().getString(R.string.close);
                    TrackBean closeItem = new TrackBean(closeLabel, closeLabel, 0, 0, 0);
                    spark.playerViewModel.pendingSources.add(closeItem);
                }
                spark.subtitleTrackAdapter.setTracks(spark.playerViewModel.pendingSources);
                spark.audioTrackAdapter.setTracks(spark.playerViewModel.tempMenus);

                // With no preferred subtitle the last entry is selected, so two text tracks plus
                // close gives index 2. With no text tracks at all this gives -1.
                int sourceIndex = 0;
                if (TextUtils.isEmpty(PlayerSettings.preferredSubtitle)) {
                    sourceIndex = spark.playerViewModel.pendingSources.size() - 1;
                } else {
                    sourceIndex = TrackUtils.findTrackIndex(PlayerSettings.preferredSubtitle, spark.playerViewModel.pendingSources);
                }


                spark.playerViewModel.sourceIndex = sourceIndex;
                spark.subtitleTrackAdapter.selectedIndex = sourceIndex;

                // The audio selection comes from preferredAudio alone. The vodMenuList entries at
                // positions 2 and 1 are then enabled only when their subtitle or audio list is
                // non-empty.
                int offset = TrackUtils.findTrackIndex(PlayerSettings.preferredAudio, spark.playerViewModel.tempMenus);
                spark.playerViewModel.offset = offset;
                spark.audioTrackAdapter.selectedIndex = offset;

                ((VodMenuBean) spark.playerViewModel.vodMenuList.get(2)).setEnable(!spark.playerViewModel.pendingSources.isEmpty());
                ((VodMenuBean) spark.playerViewModel.vodMenuList.get(1)).setEnable(!spark.playerViewModel.tempMenus.isEmpty());

                Log.i(tag, Strings.decode("", "") + spark.playerViewModel.pendingSources.size());
                Log.i(tag, Strings.decode("", "") + spark.playerViewModel.tempMenus.size());
            }
            // refreshVodMenu runs for every handled refresh, even when mapped track info was
            // missing.
            spark.refreshVodMenu();
        }
        // If both lists are still empty the flag is set again, so tracks that arrive later start
        // another rebuild.
        if (spark.playerViewModel.tempMenus.isEmpty() && spark.playerViewModel.pendingSources.isEmpty()) {
            spark.playerViewModel.needRefresh = true;
        }
    }

    @Override
    public void onMetadata(Metadata metadataObj_TAG) {
        Player.Listener.super.onMetadata(metadataObj_TAG);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceinfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceinfo);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public void onVolumeChanged(float v) {
        Player.Listener.super.onVolumeChanged(v);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCues(List<Cue> cues) {
        Player.Listener.super.onCues(cues);
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
    }
}
