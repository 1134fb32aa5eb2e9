/*
 * Runs the whole TV client in one activity. onCreate wires the layout, the menu fragments and the
 * player, and after that work flows through the static handler and static helpers that take the
 * activity as an argument. MediaControl sends playback calls to ExoPlayer or to the VideoView,
 * depending on playerType. openUrl is the one place a stream starts, and stopPlayer is where it
 * ends, saving the watch history first. Live addresses that are not http(s) go to TVService, and
 * handleEvent parses the engine's reports. menuVisible and playUrl decide what the keys do, and
 * overlays hide through message 96.
 */
package org.bitspark.android;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.TrackGroup;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.cache.CacheManager;
import app.countdown.ChannelPlayState;
import app.countdown.ConnectingCountdownTimer;
import app.epg.AuthClient;
import app.epg.UrlType;
import app.epg.ChannelGroups;
import app.epg.VodGroups;
import app.epg.DownloadCallback;
import app.epg.EpgCache;
import app.epg.TaskCallback;
import app.epg.HistoryCache;
import app.home.VodFragment;
import app.home.HistoryFragment;
import app.home.HomeFragment;
import app.home.LiveTvFragment;
import app.login.LoginFragment;
import app.login.LoginSuccessFragment;
import app.player.ActionCodes;
import app.player.AlphaRunnable;
import app.player.AppInfo;
import app.player.ClickListener;
import app.player.CompletionListener;
import app.player.DelayedTask;
import app.player.EpgChangeObserver;
import app.player.EpgObserver;
import app.player.FocusArea;
import app.player.FocusListener;
import app.player.KeyHandler;
import app.player.PlaybackListener;
import app.player.PlayerErrorListener;
import app.player.PlayerHandler;
import app.player.PlayerInfoListener;
import app.player.PreparedListener;
import app.player.ProgressController;
import app.player.SeekListener;
import app.player.SourceSelectListener;
import app.player.SparkEventHandler;
import app.player.SparkHandler;
import app.player.SparkHolder;
import app.player.SparkPageListener;
import app.player.TrackType;
import app.player.TransferCounter;
import app.ui.list.BaseSelectAdapter;
import app.ui.list.LiveChannelAdapter;
import app.ui.list.ControlAdapter;
import app.ui.list.EpisodeAdapter;
import app.ui.list.HistoryAdapter;
import app.ui.list.LiveMenuAdapter;
import app.ui.list.MenuAdapter;
import app.ui.list.MenuOptionAdapter;
import app.util.Strings;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lnmp.android.tvbox.R;
import com.tencent.mars.xlog.Log;
import com.tvbus.engine.TVService;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.beans.LiveControlItem;
import org.bitspark.android.beans.TrackBean;
import org.bitspark.android.beans.VodMenuBean;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.PlaybackManager;
import org.bitspark.android.view.MenuPager;
import org.bitspark.android.view.SparkPlayerView;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import popups.ConnectingPopup;
import vod.PlayerViewModel;
import vod.VodViewModel;
import app.util.Focus;
import app.os.KindValueRunnable;

/**
 * The main activity: the menu (tabs and their pages), the player and its overlays.
 */
public class Spark extends FragmentActivity {
    public static final String TAG = Strings.decode("", "");

    // ---- statics ----
    public static Spark instance;
    /**
     * Filled in onCreate from this activity's resources and shared statically.
     */
    public static DisplayMetrics displayMetrics;
    // The message hub (a PlayerHandler)
    public static Handler handler;
    public static CacheManager cacheManager;
    public static HistoryCache historyCache;
    // 0: MediaPlayer (VideoView), 1: media3 ExoPlayer
    public static int playerType = 1;
    public static int playerMode = 1;
    // 1: resume() after a seek, otherwise start()
    public static int playMode = 0;
    public static boolean controlsLocked = false;
    public static int focusedTab = 0;
    /**
     * True while mainView, the menu, is shown. While it is false and playUrl is set, onKeyDown
     * treats BACK, MENU, OK and the arrow keys as player keys.
     */
    public static boolean menuVisible = false;
    public static boolean needsRefresh = false;
    public static boolean previewMode = false;
    public static boolean fullScreen = true;
    /**
     * Set by handleEvent from the hls field of an engine report.
     */
    public static String activeSource;
    public static boolean reconnecting = false;
    /**
     * Together with listLoaded, decides in updateListState whether the loading view shows; logout
     * clears it.
     */
    public static boolean homeLoaded = false;
    /**
     * refreshChannels clears it when it asks for the channel list, and loadLive sets it once the
     * groups are built.
     */
    public static boolean listLoaded = false;
    public static boolean autoSwitchPaused = false;
    public static boolean monitorDisabled = false;
    // Restricted (adult) content was unlocked with the password
    public static boolean restrictedUnlocked = false;
    public static boolean adultContentEnabled = false;
    public static int currentGroupType = 0;
    // BACK must not hide the menu
    public static boolean exitDisabled = false;
    /**
     * Set by the VideoView's prepared callback and cleared by releasePlayer; it stays null on the
     * ExoPlayer path.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Static so that MediaControl and the static helpers can reach it; bindViews sets it.
     */
    public static VideoView videoView;
    /**
     * setLogo keeps the URL here even when it is empty.
     */
    public static String logoUrl;

    // ---- screens ----
    public HomeFragment homeFragment;
    public LiveTvFragment liveFragment;
    public HistoryFragment historyFragment;
    public VodFragment vodFragment;
    public LoginFragment loginFragment;
    public LoginSuccessFragment loginSuccessFragment;
    public AuthClient authClient;
    public MenuPanel menuPanel;
    public ChannelPanel channelPanel;
    public VodPanel vodPanel;
    public ContentPanel homePanel;

    // ---- main layout ----
    public View rootView, mainView, topBar, bottomBar, infoPanel, adView, menuView, playerContainer;
    public ImageView logoView;
    public RadioGroup tabGroup;
    public RadioButton firstTab, secondTab, thirdTab, fourthTab, fifthTab, sixthTab, seventhTab;
    public RadioButton defaultTab, homeTab, liveTab, vodTab, favoriteTab, searchTab, settingsTab;
    public TabBar tabBar;
    public TabIndicator tabIndicator;
    public MenuPager pager;
    public View menuPage, vodPage, historyPage, userPage, appsPage, settingPage, homePage;
    public boolean menuPageSelected = true;
    public View groupListView, tagListView;
    /**
     * Starts inactive, so isActive reports false.
     */
    public AdLoader adLoader = new AdLoader();
    public CheckBox eyeCheckBox;

    // ---- player ----
    public SparkPlayerView playerView;
    public ExoPlayer exoPlayer;
    public DefaultTrackSelector trackSelector;
    // Bytes read by the player's data source, for the speed display
    public TransferCounter bandwidthMeter;
    public MediaControl player;
    public PlayerViewModel playerViewModel;
    public VodViewModel epgViewModel;
    public ProgressController progressController;
    public SparkHandler seekHandler;
    public DelayedTask progressTask;
    /**
     * Chosen by playVideo and startPlayback. isLive, and with it the info panel, the key handling
     * and the thin progress bar, all depend on it.
     */
    public Constants.VIDEO_TYPE videoType = Constants.VIDEO_TYPE.BSLIVE;
    /**
     * In milliseconds. openUrl seeks a non-live stream to it when it is above 0, so it is zeroed
     * before anything that must start from the beginning.
     */
    public long currentPosition;
    public int duration;
    /**
     * Index into playQueue of the item playing now; playNext moves it forward.
     */
    public int currentIndex;
    /**
     * A raw list: playNext and getNextVideoName use only its ChannelBean.SourcesBean entries.
     */
    public List playQueue = new ArrayList();
    /**
     * Refreshed when a stream opens, when the first frame shows, when rendering starts and when
     * playback completes.
     */
    public long lastProgressTime;
    public boolean renderingStarted, firstFrameRendered, needLiveSubtitleRefresh = true, subtitlesLoaded;
    public selection.PlaylistPosition pendingSubtitleSelection;
    public String currentSource;
    /**
     * loadPercent and bufferSpeed come from the engine's buffer reports. stallSeconds counts the
     * reports that arrive while nothing plays.
     */
    public int loadPercent, stallSeconds, pendingChannel, bufferSpeed;
    /**
     * openUrl sets this to 10 s after the stream opens.
     */
    public long retryDeadline;
    /**
     * The Bundle last given to playVideo; resetPlayer drops it.
     */
    public Bundle playBundle;
    public boolean bundleRestored;
    /**
     * Non-null while a stream is loaded. stopPlayer records history only then, and toggleMenu,
     * onKeyDown and MenuPanel.hide treat the player as active only then. For a channel handed to
     * the engine, it holds the address given to TVService.
     */
    public String playUrl;
    // What plays, for the watch history
    public int playChid;
    public String playName, playSubId, playSubTitle, playAddress;
    public FocusArea screenMode;
    /**
     * resetPlayback clears it, and isExiting also reports true while the activity is finishing.
     */
    public boolean exiting;
    // Seek bar being dragged
    public boolean isSeeking;

    // ---- overlays ----
    public View loadingView, nextTipView, vodControls, vodMenuView, ib_controller, playButton;
    public ProgressBar centerProgressBar, sideProgressBar, progressBar, bottomProgressBar, currentEpgProgress;
    public TextView progressText, percentText, speedText, positionText, durationText, tipText, nextTipText, timeLabel;
    public TextView channelNameView, currentEpgTitle, currentEpgTime, nextEpgTitle, nextEpgTime;
    public SeekBar seekBar;
    public ImageView channelLogo;
    public CompoundButton favoriteCheck;
    public KindValueRunnable epgProgressTask;

    // ---- live control panel and VOD menus ----
    public View controlPanel;
    public RecyclerView controlList, menuListView, upperListView, lowerListView, subMenuList, seasonList;
    public ControlAdapter controlAdapter;
    public LiveMenuAdapter menuAdapter;
    public LiveControlView liveControlView;
    public MenuAdapter vodMenuAdapter;
    public MenuOptionAdapter seasonAdapter, trackAdapter, audioTrackAdapter, subtitleTrackAdapter, liveSourceAdapter, speedAdapter;
    public EpisodeAdapter vodSourceAdapter, sourceAdapter;
    public HistoryAdapter historyAdapter;
    public HistoryAdapter lowerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screens are made anew on every start, so no saved fragment state is restored
        super.onCreate(null);
        // Published first so that showMessage, getNextVideoName and the handler targets can reach
        // this activity.
        instance = this;
        displayMetrics = getResources().getDisplayMetrics();
        try {
            new AppInfo(this);
        } catch (RuntimeException e) {
            // Its device probes name hidden settings and services, which this host does not hold: it stops part-way
            Log.e(TAG, String.valueOf(e));
        }
        // The handler must exist before createPlayer runs, because createPlayer posts the first
        // progress task to it.
        handler = new PlayerHandler(this, Looper.getMainLooper());
        // These static caches are made only while still null, so an activity created again reuses
        // the ones made before.
        if (cacheManager == null) {
            cacheManager = CacheManager.create(this);
        }
        if (historyCache == null) {
            historyCache = new HistoryCache();
        }
        authClient = new AuthClient(this);
        // Both view models are scoped to this activity, so they outlive a configuration change.
        playerViewModel = new ViewModelProvider(this).get(PlayerViewModel.class);
        epgViewModel = new ViewModelProvider(this).get(VodViewModel.class);
        // The order matters: bindViews needs the inflated layout, createScreens uses views that
        // bindViews found (the pager and the pages), and createPlayer needs the VideoView and the
        // player view.
        setContentView(R.layout.activity_main);
        bindViews();
        createScreens();
        createPlayer();
        // currentProgram and nextProgram each get an EpgChangeObserver, and currentProgram also
        // gets an EpgObserver; all of them stop with this activity's lifecycle.
        epgViewModel.currentProgram.observe(this, new EpgChangeObserver(this));
        epgViewModel.nextProgram.observe(this, new EpgChangeObserver(this));
        epgViewModel.currentProgram.observe(this, new EpgObserver(this));
        epgViewModel.currentChannel.observe(this, new SparkEventHandler(this, 2));
        // The engine's listener is a SparkEventHandler of the same kind 2 as the currentChannel
        // observer above.
        TVService.setTVListener(new SparkEventHandler(this, 2));
        startService(new Intent(this, TVService.class));
        // The first login: with no saved login it sends 10, which opens the login page
        resetPlayer(this);
    }

    // Finds the views of activity_main and sets their listeners
    public final void bindViews() {
        rootView = findViewById(R.id.spark_root);
        playerContainer = findViewById(R.id.player_container);
        playerView = findViewById(R.id.player_view);
        // The player view's own controller is turned off; the overlays in this layout, such as
        // vodControls, seekBar and infoPanel, take its place.
        playerView.setUseController(false);
        videoView = findViewById(R.id.video_view);
        playerView.videoView = videoView;
        loadingView = findViewById(R.id.loading_view);
        centerProgressBar = findViewById(R.id.center_progress);
        progressText = findViewById(R.id.progress_text);
        percentText = findViewById(R.id.percent_text);
        infoPanel = findViewById(R.id.info_panel);
        channelLogo = findViewById(R.id.info_channel_logo);
        channelNameView = findViewById(R.id.info_channel_name);
        favoriteCheck = findViewById(R.id.favorite_check);
        currentEpgTitle = findViewById(R.id.current_epg_title);
        currentEpgTime = findViewById(R.id.current_epg_time);
        currentEpgProgress = findViewById(R.id.current_epg_progress);
        nextEpgTitle = findViewById(R.id.next_epg_title);
        nextEpgTime = findViewById(R.id.next_epg_time);
        speedText = findViewById(R.id.speed_text);
        sideProgressBar = findViewById(R.id.side_progress);
        vodControls = findViewById(R.id.vod_controls);
        positionText = findViewById(R.id.position_text);
        durationText = findViewById(R.id.duration_text);
        seekBar = findViewById(R.id.seek_bar);
        // progressBar is the same SeekBar under a second name.
        progressBar = seekBar;
        timeLabel = findViewById(R.id.time_label);
        playButton = findViewById(R.id.play_button);
        bottomProgressBar = findViewById(R.id.bottom_progress);
        nextTipView = findViewById(R.id.next_tip_view);
        nextTipText = findViewById(R.id.next_tip_text);
        tipText = findViewById(R.id.tip_text);
        controlPanel = findViewById(R.id.control_panel);
        controlList = findViewById(R.id.control_list);
        vodMenuView = findViewById(R.id.vod_menu);
        upperListView = findViewById(R.id.vod_menu_list);
        seasonList = findViewById(R.id.season_list);
        subMenuList = findViewById(R.id.sub_menu_list);
        lowerListView = findViewById(R.id.history_list);
        // menuListView is the same list as subMenuList.
        menuListView = subMenuList;
        mainView = findViewById(R.id.main_view);
        topBar = findViewById(R.id.top_bar);
        bottomBar = findViewById(R.id.bottom_bar);
        logoView = findViewById(R.id.logo);
        tabGroup = findViewById(R.id.tab_group);
        menuView = tabGroup;
        firstTab = findViewById(R.id.rb_menu);
        secondTab = findViewById(R.id.rb_vod);
        thirdTab = findViewById(R.id.rb_history);
        fourthTab = findViewById(R.id.rb_user);
        fifthTab = findViewById(R.id.rb_apps);
        sixthTab = findViewById(R.id.rb_setting);
        seventhTab = findViewById(R.id.rb_home);
        // The role names point at the same buttons as the positional ones. defaultTab is what
        // updateFocus focuses when no tab is checked.
        liveTab = firstTab;
        vodTab = secondTab;
        favoriteTab = thirdTab;
        searchTab = fifthTab;
        settingsTab = sixthTab;
        homeTab = seventhTab;
        defaultTab = liveTab;
        tabIndicator = new TabIndicator(findViewById(R.id.tab_indicator));
        pager = findViewById(R.id.menu_pager);
        menuPage = findViewById(R.id.page_menu);
        vodPage = findViewById(R.id.page_vod);
        historyPage = findViewById(R.id.page_history);
        userPage = findViewById(R.id.page_user);
        appsPage = findViewById(R.id.page_apps);
        settingPage = findViewById(R.id.page_setting);
        homePage = findViewById(R.id.page_home);
        // groupListView and tagListView are the live page and the VOD page under other names.
        groupListView = menuPage;
        tagListView = vodPage;
        homePanel = new ContentPanel(homePage);
        adView = findViewById(R.id.ad_view);
        ib_controller = findViewById(R.id.ib_controller);
        tabBar = new TabBar();

        // A tab's index here is also its page number: FocusListener gets i, and both TabBar.select
        // and the checked-change listener treat a child index of tabGroup as a page.
        RadioButton[] tabs = {firstTab, secondTab, thirdTab, fourthTab, fifthTab, sixthTab, seventhTab};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setOnFocusChangeListener(new FocusListener(this, i));
        }
        final SparkPageListener pageListener = new SparkPageListener(this);
        pager.pageListener = pageListener;
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The indicator follows every check change, whether it comes from a key, a touch
                // or code.
                tabIndicator.refresh();
                // A touched tab opens its page (with keys the tab's FocusListener does)
                if (group.isInTouchMode() && checkedId != -1) {
                    // indexOfChild turns the checked button into its page number, since the tabs
                    // sit in tabGroup in page order.
                    pager.setCurrentPage(group.indexOfChild(group.findViewById(checkedId)), false);
                }
            }
        });
        tabGroup.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                // Tab widths and positions are only known after layout, so the indicator is
                // redrawn each time tabGroup is laid out again.
                tabIndicator.refresh();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekListener(this));
        // The range is 0 to 100 because updateProgressViews sets percentages.
        seekBar.setMax(100);
        // ClickListener kinds 0 to 5 let one listener class tell the buttons apart.
        playButton.setOnClickListener(new ClickListener(this, 0));
        findViewById(R.id.next_channel_button).setOnClickListener(new ClickListener(this, 1));
        findViewById(R.id.episodes_button).setOnClickListener(new ClickListener(this, 2));
        findViewById(R.id.settings_button).setOnClickListener(new ClickListener(this, 3));
        findViewById(R.id.sources_button).setOnClickListener(new ClickListener(this, 4));
        controlPanel.setOnClickListener(new ClickListener(this, 5));
        controlList.setOnFocusChangeListener(new FocusListener(this, 7));
        // The on-screen controller button always opens the menu and never hides it.
        ib_controller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu(true);
            }
        });

        // live control panel and menu
        SparkHolder holder = new SparkHolder(this);
        controlAdapter = new ControlAdapter(new ArrayList());
        controlAdapter.listener = holder;
        controlList.setLayoutManager(new LinearLayoutManager(this));
        controlList.setAdapter(controlAdapter);
        // menuAdapter is the same ControlAdapter, so the subtitle rows that LiveControlView writes
        // land in the live control list.
        menuAdapter = controlAdapter;
        liveControlView = new LiveControlView(this);

        // VOD menus
        vodMenuAdapter = new MenuAdapter();
        vodMenuAdapter.itemListener = new SparkEventHandler(this, 5);
        vodMenuAdapter.keyListener = new KeyHandler(this, 3);
        seasonAdapter = new MenuOptionAdapter(new ArrayList(), 0);
        seasonAdapter.itemListener = new SparkEventHandler(this, 7);
        seasonAdapter.clickListener = new SparkEventHandler(this, 6);
        seasonAdapter.keyListener = new KeyHandler(this, 2);
        trackAdapter = new MenuOptionAdapter(new ArrayList(), 1);
        trackAdapter.clickListener = new SparkEventHandler(this, 8);
        trackAdapter.keyListener = new KeyHandler(this, 1);
        // audioTrackAdapter is trackAdapter under another name. subtitleTrackAdapter is a separate
        // list that has a key handler but no click handler.
        audioTrackAdapter = trackAdapter;
        subtitleTrackAdapter = new MenuOptionAdapter(new ArrayList(), 1);
        subtitleTrackAdapter.keyListener = new KeyHandler(this, 1);
        liveSourceAdapter = new MenuOptionAdapter(new ArrayList(), 1);
        liveSourceAdapter.clickListener = new SparkEventHandler(this, 9);
        liveSourceAdapter.keyListener = new KeyHandler(this, 1);
        speedAdapter = new MenuOptionAdapter(new ArrayList(), 1);
        speedAdapter.clickListener = new SparkEventHandler(this, 10);
        speedAdapter.keyListener = new KeyHandler(this, 1);
        // vodSourceAdapter and sourceAdapter are one adapter, and so are historyAdapter and
        // lowerAdapter.
        vodSourceAdapter = new EpisodeAdapter(new ArrayList());
        vodSourceAdapter.clickListener = new SourceSelectListener(this);
        vodSourceAdapter.keyListener = new KeyHandler(this, 1);
        sourceAdapter = vodSourceAdapter;
        historyAdapter = new HistoryAdapter(new ArrayList(), Constants.VIDEO_TYPE.BSLIVE);
        lowerAdapter = historyAdapter;
        // All four VOD menu rows scroll horizontally.
        upperListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        upperListView.setAdapter(vodMenuAdapter);
        seasonList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        seasonList.setAdapter(seasonAdapter);
        subMenuList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        subMenuList.setAdapter(vodSourceAdapter);
        lowerListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        lowerListView.setAdapter(historyAdapter);
    }

    // The fragments of the menu pages and of the user centre
    public final void createScreens() {
        FragmentManager fm = getSupportFragmentManager();
        liveFragment = new LiveTvFragment();
        vodFragment = new VodFragment();
        historyFragment = new HistoryFragment();
        homeFragment = new HomeFragment();
        // commitNow attaches the four page fragments at once, so they exist before ChannelPanel
        // and VodPanel below read them.
        fm.beginTransaction()
                .add(R.id.page_menu, liveFragment)
                .add(R.id.page_vod, vodFragment)
                .add(R.id.page_history, historyFragment)
                .add(R.id.page_home, homeFragment)
                .commitNow();
        // ChannelPanel reads liveFragment in its constructor, and VodPanel reads vodFragment and
        // vodPage, so both have to come after the commit.
        channelPanel = new ChannelPanel(this);
        vodPanel = new VodPanel(this);
        loginFragment = new LoginFragment();
        loginSuccessFragment = new LoginSuccessFragment();
        ViewPager userPager = findViewById(R.id.user_pager);
        // The pager adapter always hands out these two instances, so loginFragment and
        // loginSuccessFragment stay the same objects that Page and updateSettings refer to.
        final Fragment[] userPages = {loginFragment, loginSuccessFragment};
        // Only the page in view is resumed; the other page stays merely started.
        userPager.setAdapter(new FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return userPages[position];
            }

            @Override
            public int getCount() {
                return userPages.length;
            }
        });
        // The login page comes to the front when it is focused; the account page is only refreshed
        menuPanel = new MenuPanel(this, userPager, new Page(this, loginFragment, ActionCodes.fourthPage), new Page(this, loginSuccessFragment, -1));
        // The live page is the first page shown, opened without animation.
        pager.setCurrentPage(ActionCodes.LIVE, false);
    }

    // The ExoPlayer with its track selector and byte counter, and the MediaPlayer path's listeners
    public final void createPlayer() {
        player = new MediaControl(this);
        // Seeking gets its own main-thread handler, so onKeyUp can remove the seek tasks without
        // touching the message hub.
        seekHandler = new SparkHandler(Looper.getMainLooper());
        progressController = new ProgressController(this, seekHandler);
        videoView.setOnCompletionListener(new CompletionListener(this));
        videoView.setOnErrorListener(new PlayerErrorListener(this));
        videoView.setOnInfoListener(new PlayerInfoListener(this));
        final PreparedListener preparedListener = new PreparedListener(this);
        // The prepared MediaPlayer is stored in the static field before the call is passed on.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                preparedListener.onPrepared(mp);
            }
        });
        // With playerType 0 no ExoPlayer is built here, and openUrl builds one only on the
        // ExoPlayer path.
        if (playerType == 1) {
            getExoPlayer();
        }
        // The first progress task runs 1 s after start-up, on the message hub.
        progressTask = new DelayedTask(this, 1);
        handler.postDelayed(progressTask, 1000L);
    }

    /**
     * Builds the player once and returns that same player until releasePlayer clears it; the next
     * call then makes a fresh player with a new track selector and a new byte counter.
     */
    public final ExoPlayer getExoPlayer() {
        if (exoPlayer == null) {
            trackSelector = new DefaultTrackSelector(this);
            bandwidthMeter = new TransferCounter();
            // The HTTP source sends AppInfo's user agent, follows redirects between http and
            // https, and reports every transfer to the byte counter.
            DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
                    .setUserAgent(AppInfo.userAgent)
                    .setAllowCrossProtocolRedirects(true)
                    .setTransferListener(bandwidthMeter);
            // DefaultDataSource passes http(s) URIs to the factory above and handles local schemes
            // itself.
            DefaultDataSource.Factory dataSource = new DefaultDataSource.Factory(this, http);
            exoPlayer = new ExoPlayer.Builder(this)
                    .setTrackSelector(trackSelector)
                    .setMediaSourceFactory(new DefaultMediaSourceFactory(dataSource))
                    .build();
            exoPlayer.addListener(new PlaybackListener(this));
            // The view renders this player, and PlaybackManager holds the same instance.
            playerView.setPlayer(exoPlayer);
            PlaybackManager.instance.player = exoPlayer;
        }
        return exoPlayer;
    }

    // ================= static members called as Spark.x(spark, ...) =================

    // Stops what plays and logs in again (messages 8, 11, 13 and the start)
    public static void resetPlayer(Spark spark) {
        // stopPlayer runs while playUrl is still set, so the watch history gets the last position
        // before the fields are cleared.
        stopPlayer(spark);
        spark.playUrl = null;
        spark.playBundle = null;
        spark.bundleRestored = false;
        if (spark.authClient == null) {
            spark.authClient = new AuthClient(spark);
        }
        spark.authClient.reportDeviceInfo();
    }

    /**
     * Frees both players. The view lets go of ExoPlayer before it is released, and the field is
     * nulled so getExoPlayer builds a new one. The VideoView stops and the MediaPlayer reference
     * is dropped.
     */
    public static void releasePlayer(Spark spark) {
        if (spark.exoPlayer != null) {
            spark.playerView.setPlayer(null);
            spark.exoPlayer.release();
            spark.exoPlayer = null;
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        mediaPlayer = null;
    }

    // Sets up the main screen after a login (message 15): the live page, the account page in the user centre
    public static void initViews(Spark spark) {
        // Every overlay is removed before the menu is shown.
        spark.hideOverlays();
        spark.mainView.setVisibility(View.VISIBLE);
        menuVisible = true;
        spark.menuPanel.pager.setCurrentItem(1);
        spark.tabBar.select(ActionCodes.LIVE, false);
        // A login makes all seven tabs visible.
        for (View tab : new View[]{spark.liveTab, spark.vodTab, spark.favoriteTab, spark.fourthTab, spark.searchTab, spark.settingsTab, spark.homeTab}) {
            tab.setVisibility(View.VISIBLE);
        }
        spark.tabIndicator.refresh();
    }

    // Requests the live channel list, then the EPG (messages 15 and 18)
    public static void refreshChannels(Spark spark) {
        // The loading view can come back until loadLive sets this again.
        listLoaded = false;
        // The network is tried first and the cache is read only if the request fails; tagging the
        // request with the activity lets it be cancelled by that key.
        OkGo.<String>get(AuthClient.getUrl(UrlType.CHANNELS)).tag(spark)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new TaskCallback(0, new ChannelGroups()));
        // The EPG file is downloaded into the cache directory only when its URL is not empty.
        String epgUrl = AuthClient.getUrl(UrlType.EPG);
        if (!TextUtils.isEmpty(epgUrl)) {
            OkGo.<java.io.File>get(epgUrl).tag(spark)
                    .execute(new DownloadCallback(new EpgCache(), spark.getCacheDir().getPath(), Strings.decode("", "")));
        }
    }

    // Requests the home and VOD categories
    public static void loadVod(Spark spark) {
        // The cached answer comes first and the network answer after it, so the callback can run
        // twice.
        OkGo.<String>get(AuthClient.getUrl(UrlType.VOD_TAG)).tag(spark)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new TaskCallback(2, new VodGroups()));
    }

    /**
     * Builds the live groups only when the live page's view exists, then marks the list as loaded,
     * which hides the loading view.
     */
    public static void loadLive(Spark spark) {
        if (spark.liveFragment != null && spark.liveFragment.rootView != null) {
            spark.liveFragment.initGroupList();
        }
        listLoaded = true;
        updateListState(spark);
    }

    // Shows the loading text while the lists load
    public static void updateListState(Spark spark) {
        // Example: listLoaded false with homeLoaded true leaves the loading view as it is, while
        // both false shows it.
        if (listLoaded) {
            spark.hideLoading();
        } else if (!homeLoaded) {
            spark.loadingView.setVisibility(View.VISIBLE);
        }
    }

    public static void updateSettings(Spark spark) {
        // The account page is refreshed only when its view exists.
        if (spark.loginSuccessFragment != null && spark.loginSuccessFragment.getView() != null) {
            spark.loginSuccessFragment.bindAuthInfo();
        }
    }

    public static void stopPlayer(Spark spark) {
        // History is recorded only while something is loaded; playUrl itself stays set, and
        // callers that leave playback, such as exitPlayback and resetPlayer, clear it themselves.
        if (spark.playUrl != null) {
            spark.recordHistory(spark.player.getCurrentPosition(), (int) spark.player.getDuration());
        }
        Spark.handler.removeMessages(201);
        Spark.handler.removeMessages(84);
        // The engine is stopped only for live playback that has an address.
        if (spark.videoType == Constants.VIDEO_TYPE.BSLIVE && spark.playUrl != null) {
            TVService.stop();
        }
        spark.player.stop();
        // Turns off keep-screen-on and marks the play button as paused.
        spark.setPlaying(false);
        spark.hideInfo();
        spark.loadingView.setVisibility(View.GONE);
    }

    // Plays the current stream again from the kept position
    public static void restartPlayback(Spark spark) {
        // A live item restarts the engine with playUrl, or plays the last chosen channel again
        // when there is no playUrl. Any other item reopens playUrl, which seeks back to
        // currentPosition. A non-live item with no playUrl does nothing.
        if (spark.isLive()) {
            if (spark.playUrl != null) {
                TVService.start(spark.playUrl);
            } else {
                spark.playCurrent();
            }
        } else if (spark.playUrl != null) {
            openUrl(spark, spark.playUrl);
        }
    }

    public static void togglePause(Spark spark) {
        spark.togglePlayback();
    }

    public static MenuPanel getMenuPanel(Spark spark) {
        return spark.menuPanel;
    }

    public static void setLogo(Spark spark, String url) {
        // The URL is kept even when empty. Only a non-empty URL is loaded, with the live icon as
        // both placeholder and error image.
        logoUrl = url;
        if (!TextUtils.isEmpty(url)) {
            spark.loadImage(url, R.mipmap.live, spark.logoView);
        }
    }

    public static void setBackground(final Spark spark, String url) {
        // The background becomes visible even for an empty URL, which leaves its image unchanged.
        final ImageView background = spark.findViewById(R.id.background);
        background.setVisibility(View.VISIBLE);
        spark.loadImage(url, 0, background);
    }

    public static void setPlayUrl(Spark spark, String url) {
        spark.playUrl = url;
    }

    // Plays a URL: through ExoPlayer, or the VideoView when playerType is 0
    public static void openUrl(Spark spark, String url) {
        // An empty URL changes nothing at all.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Log.i(TAG, Strings.decode("", "") + url);
        // playUrl and currentSource both take the URL, which marks playback as active.
        spark.playUrl = url;
        spark.currentSource = url;
        // The stall count starts again, the retry deadline is set 10 s ahead, and the render flags
        // are reset for the new stream.
        spark.stallSeconds = 0;
        spark.retryDeadline = System.currentTimeMillis() + 10000L;
        spark.lastProgressTime = System.currentTimeMillis();
        spark.firstFrameRendered = false;
        spark.renderingStarted = false;
        spark.needLiveSubtitleRefresh = true;
        // The loading view stays until rendering starts or the player stops.
        spark.loadingView.setVisibility(View.VISIBLE);
        // On the VideoView path the ExoPlayer view is hidden and the URI is played directly, with
        // no resume seek.
        if (playerType == 0) {
            spark.playerView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        } else {
            videoView.setVisibility(View.GONE);
            spark.playerView.setVisibility(View.VISIBLE);
            ExoPlayer exo = spark.getExoPlayer();
            exo.setMediaItem(MediaItem.fromUri(url));
            exo.prepare();
            // Only non-live streams resume: for example, currentPosition 90000 reopens a VOD item
            // at 90 s.
            if (spark.currentPosition > 0 && !spark.isLive()) {
                exo.seekTo(spark.currentPosition);
            }
            exo.setPlayWhenReady(true);
        }
        spark.setPlaying(true);
    }

    public static void setRetryDeadline(Spark spark, long time) {
        spark.retryDeadline = time;
    }

    // Plays one of the sources a PlayerViewModel sent (message 85)
    public static void startPlayback(Spark spark, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // The old item is stopped first, so its history is saved under its own fields before they
        // are replaced.
        stopPlayer(spark);
        int index = bundle.getInt(Strings.decode("", ""), 0);
        ArrayList<String> addresses = bundle.getStringArrayList(Strings.decode("", ""));
        // A missing or unknown type name falls back to BSVOD, and the type is set even when the
        // bundle then turns out to have no addresses.
        spark.videoType = videoTypeOf(bundle.getString(Strings.decode("", "")), Constants.VIDEO_TYPE.BSVOD);
        if (addresses == null || addresses.isEmpty()) {
            return;
        }
        // An index out of range plays the first address: index 5 with 3 addresses gives 0.
        if (index < 0 || index >= addresses.size()) {
            index = 0;
        }
        // The queue comes from the view model's source list, not from the bundle, and playNext
        // walks it starting at currentIndex.
        spark.playQueue = new ArrayList(spark.playerViewModel.sourceList);
        spark.currentIndex = index;
        ArrayList<String> ids = bundle.getStringArrayList(Strings.decode("", ""));
        ArrayList<String> subTitles = bundle.getStringArrayList(Strings.decode("", ""));
        spark.playChid = bundle.getInt(Strings.decode("", ""));
        spark.playName = bundle.getString(Strings.decode("", ""));
        // If the id or subtitle list is missing or too short, these stay null.
        spark.playSubId = ids != null && index < ids.size() ? ids.get(index) : null;
        spark.playSubTitle = subTitles != null && index < subTitles.size() ? subTitles.get(index) : null;
        spark.playAddress = addresses.get(index);
        spark.recordHistory(0L, 0);
        // Starting at 0 keeps openUrl from seeking, so a source picked here always plays from the
        // beginning.
        spark.currentPosition = 0;
        spark.hideVodMenu();
        openUrl(spark, addresses.get(index));
    }

    // A stream failed: a live channel reconnects after a 10 s countdown, anything else shows the error
    public static void handlePlayError(Spark spark, int code) {
        Log.i(TAG, Strings.decode("", "") + code);
        boolean live = spark.isLiveMode();
        stopPlayer(spark);
        if (live && ChannelPlayState.getInstance().currentChannel != null) {
            // The countdown label is built in code and shown centred over the root view; the timer
            // gets the channel state, the label, the activity and the popup.
            TextView label = new TextView(spark);
            label.setTextColor(0xFFFFFFFF);
            label.setTextSize(20f);
            label.setPadding(24, 16, 24, 16);
            label.setBackgroundResource(R.drawable.spark_panel_bg);
            ConnectingPopup popup = new ConnectingPopup(label);
            popup.showAtLocation(spark.rootView, Gravity.CENTER, 0, 0);
            new ConnectingCountdownTimer(ChannelPlayState.getInstance(), label, spark, popup).start();
        } else {
            // The code is passed on, but showError only shows the text, as a long toast.
            spark.showError(code, spark.getString(R.string.play_error));
        }
    }

    public static ProgressBar getProgressBar(Spark spark) {
        return spark.bottomProgressBar;
    }

    public static ProgressBar getSideProgressBar(Spark spark) {
        return spark.sideProgressBar;
    }

    public static ProgressBar getCenterProgressBar(Spark spark) {
        return spark.centerProgressBar;
    }

    public static TextView getProgressText(Spark spark) {
        return spark.progressText;
    }

    public static TextView getPercentText(Spark spark) {
        return spark.percentText;
    }

    /**
     * The download_rate from the last engine buffer report, or 0 when that report had none.
     */
    public static int getBufferSpeed(Spark spark) {
        return spark.bufferSpeed;
    }

    public static Constants.VIDEO_TYPE getVideoType(Spark spark) {
        return spark.videoType;
    }

    public static void showMenu(Spark spark) {
        // Showing the menu also hides the info panel, the control panel and the VOD menu. Focus is
        // left alone; toggleMenu sets it afterwards with updateFocus.
        menuVisible = true;
        spark.mainView.setVisibility(View.VISIBLE);
        spark.infoPanel.setVisibility(View.GONE);
        spark.controlPanel.setVisibility(View.GONE);
        spark.hideVodMenu();
    }

    // Forgets the position so that the next start begins at 0
    public static void resetPlayback(Spark spark) {
        spark.currentPosition = 0;
        spark.duration = 0;
        spark.exiting = false;
    }

    // Plays the item after idx in the play queue; false when there is none
    public static boolean playNext(Spark spark, int idx) {
        List queue = spark.playQueue;
        // For example, idx 2 in a queue of 3 has nothing after it; an entry that is not a
        // ChannelBean.SourcesBean also ends the queue.
        if (queue == null || idx + 1 >= queue.size() || !(queue.get(idx + 1) instanceof ChannelBean.SourcesBean)) {
            return false;
        }
        spark.currentIndex = idx + 1;
        // The next item starts at 0, not at a saved position.
        spark.currentPosition = 0;
        spark.nextTipView.setVisibility(View.GONE);
        openUrl(spark, ((ChannelBean.SourcesBean) queue.get(idx + 1)).getAddress());
        return true;
    }

    public static String getNextVideoName(int idx) {
        // Returns null when there is no activity, when idx is negative, at the end of the queue,
        // or when the next entry is not a source.
        if (instance == null || idx < 0 || idx + 1 >= instance.playQueue.size()) {
            return null;
        }
        Object next = instance.playQueue.get(idx + 1);
        return next instanceof ChannelBean.SourcesBean ? ((ChannelBean.SourcesBean) next).getSubTitle() : null;
    }

    // Adds the tracks of one renderer to the list
    public static void getTracks(int renderer, MappingTrackSelector.MappedTrackInfo info, List<TrackBean> out) {
        TrackGroupArray groups = info.getTrackGroups(renderer);
        for (int g = 0; g < groups.length; g++) {
            TrackGroup group = groups.get(g);
            for (int t = 0; t < group.length; t++) {
                Format format = group.getFormat(t);
                // A missing language becomes empty, and a missing label takes the language. The
                // group and track indices stored here are what selectSubtitle later uses for its
                // override; for example, two groups of one track each add (g 0, t 0) and (g 1, t
                // 0).
                String lang = format.language == null ? "" : format.language;
                String label = format.label != null ? format.label : lang;
                out.add(new TrackBean(label, lang, renderer, g, t));
            }
        }
    }

    // kind 0: short toast, else long
    public static void showMessage(final int kind, final String text) {
        final Spark spark = instance;
        // Nothing is shown before onCreate, after onDestroy, or for null text.
        if (spark == null || text == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(spark, text, kind == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
            }
        };
        // Toasts are made on the main thread: a call made there shows at once, and a call from
        // another thread is posted to it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public static void showToast(int resId) {
        // Always a short toast.
        if (instance != null) {
            showMessage(0, instance.getString(resId));
        }
    }

    public static void showToast(int kind, String text) {
        showMessage(kind, text);
    }

    // Reads an engine report (JSON); true when it brought a playable address or buffer news
    public static boolean handleEvent(Spark spark, String label, String payload) {
        Log.i(TAG, label + payload);
        try {
            JSONObject json = new JSONObject(payload);
            // A report with an hls field stores it as activeSource and stops there; a buffer
            // report updates the load percent, the speed and the stall count.
            if (json.has("hls")) {
                activeSource = json.getString("hls");
                return true;
            }
            if (json.has("buffer")) {
                spark.loadPercent = json.getInt("buffer");
                spark.bufferSpeed = json.optInt("download_rate", 0);
                // stallSeconds counts reports while the player is not playing and resets once it
                // plays: three reports during a stall give 3.
                if (spark.player.isPlaying()) {
                    spark.stallSeconds = 0;
                } else {
                    spark.stallSeconds++;
                }
                return true;
            }
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
        return false;
    }

    public static String currentLogoUrl() {
        ChannelBean channel = ChannelPlayState.getInstance().currentChannel;
        // Returns null at the first missing step: no channel, no logo or no image.
        if (channel == null || channel.getLogo() == null || channel.getLogo().getImage() == null) {
            return null;
        }
        return channel.getLogo().getImage().getSmall();
    }

    static Constants.VIDEO_TYPE videoTypeOf(String name, Constants.VIDEO_TYPE fallback) {
        // valueOf matches the exact, case-sensitive name: "BSVOD" gives BSVOD, while null or "vod"
        // throw and return the fallback.
        try {
            return Constants.VIDEO_TYPE.valueOf(name);
        } catch (Exception e) {
            return fallback;
        }
    }

    // ================= handler targets and instance members =================

    public final void showHome() {
        // The menu comes up on the home page with the home tab focused.
        showMenu(this);
        tabBar.select(ActionCodes.HOME, false);
        Focus.request(homeTab);
    }

    public final void hideOverlays() {
        loadingView.setVisibility(View.GONE);
        infoPanel.setVisibility(View.GONE);
        controlPanel.setVisibility(View.GONE);
        nextTipView.setVisibility(View.GONE);
        vodControls.setVisibility(View.GONE);
        hideVodMenu();
    }

    public final void initTvCar() {
        Log.i(TAG, Strings.decode("", ""));
    }

    public final void showError(int code, String text) {
        loadingView.setVisibility(View.GONE);
        showMessage(1, text);
    }

    // true: show the menu; false: show it, or hide it while something plays
    public final void toggleMenu(boolean show) {
        if (show || !menuVisible || playUrl == null) {
            showMenu(this);
            updateFocus();
        } else {
            // Hiding the menu brings back the info panel or the VOD controls, with the usual 5 s
            // auto-hide.
            menuVisible = false;
            mainView.setVisibility(View.GONE);
            showInfo();
        }
    }

    // Plays what a Bundle names (message 80): a live channel through the engine, anything else directly
    public final void playVideo(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        playBundle = bundle;
        // A missing or unknown type plays as STATIC.
        Constants.VIDEO_TYPE type = videoTypeOf(bundle.getString(Strings.decode("", "")), Constants.VIDEO_TYPE.STATIC);
        String address = bundle.getString(Strings.decode("", ""));
        // The old item is stopped, and its history saved, while videoType and the play fields
        // still describe it.
        stopPlayer(this);
        videoType = type;
        duration = 0;
        // A single item has no queue, so playNext finds nothing after it.
        playQueue = new ArrayList();
        currentIndex = 0;
        String name = bundle.getString(Strings.decode("", ""));
        playChid = bundle.getInt(Strings.decode("", ""));
        playName = name;
        playSubId = bundle.getString(Strings.decode("", ""));
        playSubTitle = bundle.getString(Strings.decode("", ""));
        playAddress = address;
        HistoryBean last = HistoryCache.findHistory(playChid, playSubId); // a VOD item played before resumes where it stopped
        // Example: a history entry at 600000 ms resumes at 10 min; openUrl skips this seek for
        // live streams.
        currentPosition = last == null ? 0 : last.lastPosition;
        if (type == Constants.VIDEO_TYPE.BSLIVE) {
            ChannelPlayState state = ChannelPlayState.getInstance();
            ChannelBean channel = state.currentChannel;
            // The channel's chosen source replaces the bundle's address, name and id, but only
            // when the channel is known and sourceIndex is within its sources.
            if (channel != null && channel.getSources() != null && state.sourceIndex < channel.getSources().size()) {
                address = ((ChannelBean.SourcesBean) channel.getSources().get(state.sourceIndex)).getAddress();
                name = channel.getName().getInit();
                playChid = channel.getChid();
                playName = name;
                // The live control rows: the channel's sources and the picture sizes (its subtitles come with its tracks)
                ArrayList rows = new ArrayList();
                for (int i = 0; i < channel.getSources().size(); i++) {
                    rows.add(new LiveControlItem.LiveSourceItem(((ChannelBean.SourcesBean) channel.getSources().get(i)).getSubTitle(), i == state.sourceIndex));
                }
                // The fill row is checked when getResizeMode() returns 2 and the fit row when it
                // returns 1; any other mode checks neither.
                rows.add(new LiveControlItem.LiveFullScreenItem(getString(R.string.picture_fill), playerView.getResizeMode() == 2));
                rows.add(new LiveControlItem.LiveFullScreenItem(getString(R.string.picture_fit), playerView.getResizeMode() == 1));
                controlAdapter.setItems(rows);
            }
            channelNameView.setText(name);
            showInfo();
            // Plain http(s) addresses skip the engine.
            if (address != null && (address.startsWith("http://") || address.startsWith("https://"))) {
                openUrl(this, address);
            } else {
                // TVBus addresses go through the engine, which answers with a playable address (message 81)
                playUrl = address;
                TVService.start(address);
            }
        } else {
            channelNameView.setText(name);
            openUrl(this, address);
        }
        // The new item is recorded at position 0 straight away.
        recordHistory(0L, 0);
        // The menu is hidden whichever branch ran, even when no URL was opened.
        menuVisible = false;
        mainView.setVisibility(View.GONE);
    }

    // Watch history: the item being played, with how far it got
    public final void recordHistory(long position, int length) {
        HistoryCache.record(videoType, playChid, playName, playSubId, playSubTitle, playAddress, position, length);
    }

    public final void hideInfo() {
        infoPanel.setVisibility(View.GONE);
        vodControls.setVisibility(View.GONE);
        nextTipView.setVisibility(View.GONE);
        // The thin progress bar stays only for a loaded non-live stream.
        bottomProgressBar.setVisibility(isLive() || playUrl == null ? View.GONE : View.VISIBLE);
    }

    public final void showInfo() {
        // A live stream shows the channel info panel and anything else shows the VOD controls;
        // either one hides after 5 s.
        if (isLive()) {
            infoPanel.setVisibility(View.VISIBLE);
        } else {
            vodControls.setVisibility(View.VISIBLE);
        }
        scheduleHide();
    }

    // Plays the live channel that was chosen last (message 108)
    public final void playCurrent() {
        ChannelPlayState state = ChannelPlayState.getInstance();
        if (state.currentChannel != null) {
            state.play(state.currentChannel, state.currentGroup, state.sourceIndex, state.playOptions);
        }
    }

    public final void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    // EPG news from the live screen (message 142)
    public final void onPlayerMessage(Message msg) {
        // msg is not read; the news only extends the hide timer while the info panel is up.
        if (infoPanel.isShown()) {
            scheduleHide();
        }
    }

    public final void setPlaying(boolean playing) {
        // The screen stays on while playing, and the play button is selected while paused.
        playerView.setKeepScreenOn(playing);
        playButton.setSelected(!playing);
    }

    public final void finishApp() {
        // The players are released before message 9990 is sent and the activity finishes.
        releasePlayer(this);
        handler.sendEmptyMessage(9990);
        finish();
    }

    public final void logout() {
        // The values stored under SubtitleLabels.tagOne and tagTwo and the login info are cleared,
        // playback stops, and message 10 brings back the login page.
        AppUtils.clearValue(app.player.SubtitleLabels.tagOne);
        AppUtils.clearValue(app.player.SubtitleLabels.tagTwo);
        AuthClient.authInfo = null;
        stopPlayer(this);
        homeLoaded = false;
        handler.sendEmptyMessage(10);
    }

    // ---- control buttons ----
    public final void togglePlayback() {
        // While paused the controls stay up: showInfo schedules the 5 s hide and the cancelHide
        // after it removes that hide again. Resuming starts the hide timer anew.
        if (player.isPlaying()) {
            player.pause();
            setPlaying(false);
            cancelHide();
            showInfo();
            cancelHide();
        } else {
            player.start();
            setPlaying(true);
            scheduleHide();
        }
    }

    public final void showEpisodes() {
        showVodMenu(TrackType.b);
    }

    public final void showSettings() {
        // The control panel opens with its first row focused and the hide timer restarted.
        scheduleHide();
        controlPanel.setVisibility(View.VISIBLE);
        Focus.requestRow(controlList, controlAdapter, 0);
    }

    public final void showSources() {
        showVodMenu(isLive() ? TrackType.d : TrackType.b);
    }

    public final void hideControlPanel() {
        controlPanel.setVisibility(View.GONE);
        scheduleHide();
    }

    // ---- auto-hide of the overlays ----
    public final void scheduleHide() {
        scheduleHide(5000);
    }

    public final void scheduleHide(int delay) {
        // Only one hide is ever pending: calls at 0 s and at 3 s with 5000 hide at 8 s.
        handler.removeMessages(96);
        handler.sendEmptyMessageDelayed(96, delay);
    }

    public final void cancelHide() {
        handler.removeMessages(96);
    }

    public final void hideDelayed(int delay) {
        scheduleHide(delay);
    }

    // ---- end of media ----
    public final boolean isExiting() {
        return exiting || isFinishing();
    }

    public final void stopPlayback() {
        // Unlike stopPlayer, this saves no history and leaves the engine and the overlays alone.
        player.stop();
        setPlaying(false);
    }

    public final void resetControls() {
        // Puts both bars and the position text back to zero and hides the next-item tip.
        seekBar.setProgress(0);
        bottomProgressBar.setProgress(0);
        positionText.setText(AppUtils.formatTime(0));
        nextTipView.setVisibility(View.GONE);
    }

    public final void onPlaybackCompleted() {
        setPlaying(false);
        lastProgressTime = System.currentTimeMillis();
    }

    public final void updateProgressViews() {
        long position = player.getCurrentPosition();
        long length = player.getDuration();
        // An unknown length reads as 0, since MediaControl maps TIME_UNSET to 0, and then nothing
        // is updated. Example: 30000 of 120000 ms gives 25, with the times shown in whole seconds.
        if (length > 0) {
            int percent = (int) (100L * position / length);
            positionText.setText(AppUtils.formatTime(position / 1000L));
            durationText.setText(AppUtils.formatTime(length / 1000L));
            // While the seek bar is being dragged, the bars are left where the user puts them.
            if (!isSeeking) {
                seekBar.setProgress(percent);
                bottomProgressBar.setProgress(percent);
            }
        }
    }

    // Leaves the player; with showMenu the menu comes back
    public final void exitPlayback(boolean showMenu) {
        stopPlayer(this);
        // playUrl is cleared only after stopPlayer, which needs it to record the history.
        playUrl = null;
        resetControls();
        bottomProgressBar.setVisibility(View.GONE);
        if (showMenu) {
            toggleMenu(true);
        }
    }

    // ---- state and labels ----
    public final boolean isLive() {
        return videoType == Constants.VIDEO_TYPE.BSLIVE;
    }

    public final boolean isLiveMode() {
        // True only for a live stream that is actually loaded.
        return isLive() && playUrl != null;
    }

    public final void sendUiMessage(int what) {
        // Code 95 is handled here: the next-item tip appears and the overlay hide is set 5 s
        // ahead. Every other code goes to the handler.
        if (what == 95) {
            nextTipView.setVisibility(View.VISIBLE);
            scheduleHide(5000);
        } else {
            handler.sendEmptyMessage(what);
        }
    }

    public final void showSpeed(String speed) {
        speedText.setText(speed);
    }

    public final void showLabel(String label) {
        // Shares the speed text view with showSpeed, so the last call wins.
        speedText.setText(label);
    }

    // ---- dialog actions ----
    public final void onDialogConfirmed() {
        restartPlayback(this);
    }

    // ---- tabs and keys ----
    public final void selectTab(View tab) {
        if (tab instanceof CompoundButton) {
            ((CompoundButton) tab).setChecked(true);
        }
        tabIndicator.refresh();
    }

    public final void focusTab(View tab) {
        Focus.request(tab);
        selectTab(tab);
    }

    // Gives the focus back to the menu when nothing holds it
    public final void updateFocus() {
        if (menuVisible && mainView.isShown()) {
            View focus = getCurrentFocus();
            if (focus == null || !focus.isShown()) {
                int checked = tabGroup.getCheckedRadioButtonId();
                // The checked tab gets the focus, or the live tab when none is checked.
                View tab = checked != -1 ? findViewById(checked) : defaultTab;
                Focus.request(tab);
            }
        }
    }

    // Keys of the VOD menu rows that the rows do not use themselves
    public final boolean handleKey(int keyCode, KeyEvent event) {
        // Key-ups pass through untouched.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            hideVodMenu();
            return true;
        }
        // Other keys keep the menu up 8 s longer and still reach the row.
        scheduleHide(8000);
        return false;
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Every touch or key re-reads the live fragment's lists.
        channelPanel.sync();
        // While something plays with the menu hidden, a controller button that is not shown is
        // faded in and hidden again after 3 s; the pending hide is replaced, not stacked.
        if (!menuVisible && playUrl != null && !ib_controller.isShown()) {
            ib_controller.post(new AlphaRunnable(this, 0.8f));
            handler.removeCallbacks(controllerHider);
            handler.postDelayed(controllerHider, 3000L);
        }
    }

    /**
     * A field initializer, so it exists from construction, before onUserInteraction can use it.
     */
    public final DelayedTask controllerHider = new DelayedTask(this, 0);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Player keys apply only while the menu is hidden and something is loaded.
        if (!menuVisible && playUrl != null) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_MENU:
                    // BACK and MENU close the innermost layer first: the VOD menu, then the
                    // control panel, and only after those bring back the menu.
                    if (vodMenuView.isShown()) {
                        hideVodMenu();
                    } else if (controlPanel.isShown()) {
                        hideControlPanel();
                    } else {
                        toggleMenu(true);
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // OK shows the info on a live stream and pauses or plays anything else.
                    if (isLive()) {
                        showInfo();
                    } else {
                        togglePlayback();
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // DOWN opens the episodes for VOD and the control panel for live.
                    if (!isLive()) {
                        showEpisodes();
                    } else {
                        showSettings();
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_UP:
                    showInfo();
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // LEFT and RIGHT seek only in non-live streams; on live they fall through to
                    // the default handling.
                    if (!isLive()) {
                        startSeek(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT);
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        // BACK reaches this point when the menu is up or nothing plays; with fragments on the back
        // stack it is left to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // BACK at the top level: the quit prompt, which quits after its countdown (message 9998)
            Message quit = handler.obtainMessage(9998);
            quit.getData().putString(Strings.decode("", ""), getString(R.string.app_name));
            handler.sendMessage(quit);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing LEFT or RIGHT ends a hold-to-seek that startSeek began: the flags drop, both
        // repeating tasks are removed, and the player seeks once to lastPosition. A release with
        // no seek running goes to super.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
                && (progressController.rewinding || progressController.forwarding)) {
            progressController.rewinding = false;
            progressController.forwarding = false;
            seekHandler.removeCallbacks(progressController.hideTask);
            seekHandler.removeCallbacks(progressController.showTask);
            player.seekTo(progressController.lastPosition);
            scheduleHide();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    // Hold-to-seek: TimerTickTask moves the position while the key is held
    public final void startSeek(boolean forward) {
        ProgressController pc = progressController;
        // Key repeats while a key is held arrive as new key-downs, and they are ignored once a
        // seek is running.
        if (pc.rewinding || pc.forwarding) {
            return;
        }
        // The seek starts from the current position; lastUpdate takes the duration, hideDelay 5
        // and retryCount 0, as the tasks' starting state.
        pc.lastPosition = player.getCurrentPosition();
        pc.lastUpdate = player.getDuration();
        pc.hideDelay = 5;
        pc.retryCount = 0;
        pc.rewinding = !forward;
        pc.forwarding = forward;
        // The VOD controls show with no hide pending until the key is released.
        vodControls.setVisibility(View.VISIBLE);
        cancelHide();
        // Forward posts showTask and backward posts hideTask, both on the seek handler.
        seekHandler.post(forward ? pc.showTask : pc.hideTask);
    }

    // ---- start of playback ----
    public final void startLoadTimeout(int delay) {
        // At most one message 99 is pending. onFirstFrameShown and onRenderingStarted cancel it,
        // so it fires only when nothing has rendered within delay ms.
        handler.removeMessages(99);
        Message msg = handler.obtainMessage(99, 0, 0);
        handler.sendMessageDelayed(msg, delay);
    }

    public final void setVolume(float volume) {
        // The VideoView path gets no volume change here.
        if (exoPlayer != null) {
            exoPlayer.setVolume(volume);
        }
    }

    public final void onFirstFrameShown() {
        handler.removeMessages(99);
        lastProgressTime = System.currentTimeMillis();
        if (!isLive()) {
            bottomProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public final void onRenderingStarted() {
        handler.removeMessages(99);
        loadingView.setVisibility(View.GONE);
        lastProgressTime = System.currentTimeMillis();
    }

    // ---- subtitles and menus ----
    public final void resetSubtitles() {
        // Drops any chosen text track and lets the selector pick text tracks again.
        if (trackSelector != null) {
            trackSelector.setParameters(trackSelector.buildUponParameters()
                    .clearOverridesOfType(C.TRACK_TYPE_TEXT)
                    .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false));
        }
    }

    // Picks subtitle index of the list; the last entry (or none) turns subtitles off
    public final void selectSubtitle(int index, List tracks) {
        if (trackSelector == null || tracks == null) {
            return;
        }
        // The list ends with an off entry: with 3 entries, 0 and 1 pick a track, while 2, -1 or
        // anything larger turn text off. An empty list always turns it off.
        if (index < 0 || index >= tracks.size() - 1) {
            disableSubtitles();
            return;
        }
        TrackBean track = (TrackBean) tracks.get(index);
        // Before the tracks are mapped there is nothing to override.
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        if (info == null) {
            return;
        }
        // Only the first text renderer is used; if the group index is past its groups nothing
        // changes, but the loop still ends there.
        for (int r = 0; r < info.getRendererCount(); r++) {
            if (info.getRendererType(r) == C.TRACK_TYPE_TEXT) {
                TrackGroupArray groups = info.getTrackGroups(r);
                if (track.groupIndex < groups.length) {
                    trackSelector.setParameters(trackSelector.buildUponParameters()
                            .setRendererDisabled(r, false)
                            .setSelectionOverride(r, groups, new DefaultTrackSelector.SelectionOverride(track.groupIndex, track.trackIndex)));
                }
                return;
            }
        }
    }

    public final void disableSubtitles() {
        if (trackSelector != null) {
            trackSelector.setParameters(trackSelector.buildUponParameters().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true));
        }
    }

    public final void updateSubtitleView() {
        // Goes through LiveControlView to the control list's adapter.
        liveControlView.refresh();
    }

    public final void onMenuItemSelected() {
        scheduleHide(8000);
    }

    // Refreshes the VOD menu after the track lists changed
    public final void refreshVodMenu() {
        playerViewModel.collectEnabledMenus();
        vodMenuAdapter.setItems(playerViewModel.enabledMenus);
        vodMenuAdapter.notifyDataSetChanged();
    }

    // Shows the VOD menu on the row of this kind (the first row when it is off)
    public final void showVodMenu(TrackType kind) {
        refreshVodMenu();
        vodMenuView.setVisibility(View.VISIBLE);
        // The menu has no auto-hide while open; handleKey and onMenuItemSelected set 8 s hides.
        cancelHide();
        if (vodMenuAdapter.getItemCount() > 0) {
            int row = 0;
            // Rows are matched by the TrackType's enum name. The last match wins, and row 0 is
            // used when none match.
            for (int i = 0; i < vodMenuAdapter.items.size(); i++) {
                if (kind.name().equals(((VodMenuBean) vodMenuAdapter.items.get(i)).getName())) {
                    row = i;
                }
            }
            // The row is chosen through the item listener, as if the user had picked it, and then
            // focused.
            vodMenuAdapter.itemListener.onMenuItemChosen(row, vodMenuAdapter.items.get(row));
            Focus.requestRow(upperListView, row);
        }
    }

    public final void hideVodMenu() {
        // Does nothing when called before bindViews has found the view.
        if (vodMenuView != null) {
            vodMenuView.setVisibility(View.GONE);
        }
    }

    // ---- engine and sources ----
    public final void adjustPlayer(float scale) {
        // The container is always made full-size, and scale only sets the volume.
        ViewGroup.LayoutParams lp = playerContainer.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        playerContainer.setLayoutParams(lp);
        setVolume(scale);
    }

    // An update check is due after the first stream of a start
    public final boolean shouldPostUpdate() {
        // True on the first call only: the assignment inside sets the flag, so the second call
        // gives false.
        return !updatePosted && (updatePosted = true);
    }

    public boolean updatePosted = false;

    public final void openMoreSources() {
        ChannelBean channel = ChannelPlayState.getInstance().currentChannel;
        if (channel != null && channel.getSources() != null) {
            // The view model's list is refilled with the current channel's sources, which the live
            // source list then shows; with no channel it keeps its old content.
            playerViewModel.all_source_list.clear();
            playerViewModel.all_source_list.addAll(channel.getSources());
            liveSourceAdapter.setItems(playerViewModel.all_source_list);
            liveSourceAdapter.notifyDataSetChanged();
        }
    }

    // Plays source position of the current live channel
    public final void switchSource(int position, List sources) {
        ChannelPlayState state = ChannelPlayState.getInstance();
        if (state.currentChannel != null) {
            // autoSelectSource is cleared first, then the same channel and group play from the
            // chosen position.
            state.autoSelectSource = false;
            state.play(state.currentChannel, state.currentGroup, position, state.playOptions);
        }
    }

    public final void loadImage(String url, int placeholder, ImageView view) {
        // A null view is ignored. An empty URL shows the placeholder, or leaves the view as it is
        // when the placeholder is 0. Otherwise Glide loads the URL, using the placeholder as error
        // image too when one is given.
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            return;
        }
        if (placeholder != 0) {
            Glide.with(this).load(url).placeholder(placeholder).error(placeholder).into(view);
        } else {
            Glide.with(this).load(url).into(view);
        }
    }

    // ---- empty EPG ----
    public final void clearEpgInfo() {
        currentEpgTitle.setText("");
        currentEpgTime.setText("");
    }

    public final void showNoNextEpg() {
        nextEpgTitle.setText(R.string.no_program);
        nextEpgTime.setText("");
    }

    public final void showNoCurrentEpg() {
        // The current programme goes back to no programme with an empty bar, and the next
        // programme is cleared the same way.
        currentEpgTitle.setText(R.string.no_program);
        currentEpgTime.setText("");
        currentEpgProgress.setProgress(0);
        showNoNextEpg();
    }

    @Override
    protected void onDestroy() {
        // Every pending message and runnable on the shared handler is dropped, so none of them
        // reaches this destroyed activity.
        handler.removeCallbacksAndMessages(null);
        releasePlayer(this);
        // A newer Spark may already be in instance, so the field is cleared only when it still
        // holds this one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    // ================= helper types =================

    /** The player in use: ExoPlayer (playerType 1) or the VideoView's MediaPlayer (playerType 0). */
    public static final class MediaControl {
        public final Spark spark;
        public final List subtitleTracks = new ArrayList();

        public MediaControl(Spark spark) {
            this.spark = spark;
        }

        /**
         * Any playerType other than 0 counts as ExoPlayer.
         */
        private boolean exo() {
            return playerType != 0;
        }

        public boolean isPlaying() {
            if (exo()) {
                // While the chosen player is missing, every call does nothing or returns 0 or
                // false.
                return spark.exoPlayer != null && spark.exoPlayer.isPlaying();
            }
            return videoView != null && videoView.isPlaying();
        }

        public long getCurrentPosition() {
            if (exo()) {
                return spark.exoPlayer != null ? spark.exoPlayer.getCurrentPosition() : 0L;
            }
            return videoView != null ? videoView.getCurrentPosition() : 0L;
        }

        public long getDuration() {
            if (exo()) {
                long d = spark.exoPlayer != null ? spark.exoPlayer.getDuration() : 0L;
                // TIME_UNSET, an unknown length, becomes 0.
                return d == C.TIME_UNSET ? 0L : d;
            }
            return videoView != null ? videoView.getDuration() : 0L;
        }

        public int getBufferedPercentage() {
            if (exo()) {
                return spark.exoPlayer != null ? spark.exoPlayer.getBufferedPercentage() : 0;
            }
            return videoView != null ? videoView.getBufferPercentage() : 0;
        }

        public boolean getPlayWhenReady() {
            if (exo()) {
                return spark.exoPlayer != null && spark.exoPlayer.getPlayWhenReady();
            }
            // VideoView has no play-when-ready flag, so this reports whether it is playing.
            return videoView != null && videoView.isPlaying();
        }

        public void setPlayWhenReady(boolean play) {
            if (play) {
                start();
            } else {
                pause();
            }
        }

        public void stop() {
            if (exo()) {
                if (spark.exoPlayer != null) {
                    spark.exoPlayer.stop();
                }
            } else if (videoView != null) {
                videoView.stopPlayback();
            }
        }

        public void release() {
            // Releases both players, not only the one in use.
            releasePlayer(spark);
        }

        public void seekTo(long position) {
            if (exo()) {
                if (spark.exoPlayer != null) {
                    spark.exoPlayer.seekTo(position);
                }
            } else if (videoView != null) {
                // Positions are cut to int for VideoView.
                videoView.seekTo((int) position);
            }
        }

        public void pause() {
            if (exo()) {
                if (spark.exoPlayer != null) {
                    // Pausing keeps the media loaded, and start() resumes it.
                    spark.exoPlayer.setPlayWhenReady(false);
                }
            } else if (videoView != null) {
                videoView.pause();
            }
        }

        public void resume() {
            // Same as start().
            start();
        }

        public void start() {
            if (exo()) {
                if (spark.exoPlayer != null) {
                    spark.exoPlayer.setPlayWhenReady(true);
                }
            } else if (videoView != null) {
                videoView.start();
            }
        }
    }

    /** The user centre's pager: the login page, then the account page. */
    public static final class MenuPanel {
        public final ViewPager pager;
        public final Page firstPage;
        public final Page secondPage;

        public final Spark spark;

        public MenuPanel(Spark spark, ViewPager pager, Page firstPage, Page secondPage) {
            this.spark = spark;
            this.pager = pager;
            this.firstPage = firstPage;
            this.secondPage = secondPage;
        }

        // Hides the menu while something plays
        public void hide() {
            if (spark.playUrl != null) {
                menuVisible = false;
                spark.mainView.setVisibility(View.GONE);
            }
        }
    }

    /** A fragment page of the menu: reload() builds its view again, focusList() shows and focuses it. */
    public static final class Page {
        public final Spark spark;
        public final Fragment fragment;
        public final int menuPage;

        public Page(Spark spark, Fragment fragment, int menuPage) {
            this.spark = spark;
            this.fragment = fragment;
            this.menuPage = menuPage;
        }

        /**
         * Detaching and then attaching again destroys and rebuilds the fragment's view; each step
         * is committed at once and may lose state. Nothing happens when the fragment is not added
         * or the activity is finishing.
         */
        public void reload() {
            if (fragment.isAdded() && !spark.isFinishing()) {
                spark.getSupportFragmentManager().beginTransaction().detach(fragment).commitNowAllowingStateLoss();
                spark.getSupportFragmentManager().beginTransaction().attach(fragment).commitNowAllowingStateLoss();
            }
        }

        public void focusList() {
            // A negative menuPage, like the account page's -1, skips showing the menu and moving
            // the pager.
            if (menuPage >= 0) {
                showMenu(spark);
                spark.pager.setCurrentPage(menuPage, false);
            }
            // Focus goes to the fragment's view only when it is on screen.
            if (fragment.getView() != null && fragment.getView().isShown()) {
                Focus.request(fragment.getView());
            }
        }
    }

    /** The live page (tab 1): the live screen's group and channel lists. */
    public static final class ChannelPanel {
        public final Spark spark;
        public LiveChannelAdapter channelAdapter;
        public RecyclerView.Adapter categoryAdapter;
        public BaseSelectAdapter selectAdapter;
        public View listLayout;
        public boolean focused;

        public ChannelPanel(Spark spark) {
            this.spark = spark;
            // Reads the live fragment at once; later calls pick up lists built after this.
            sync();
        }

        // Takes up the live screen's lists, which it builds as its data comes
        public void sync() {
            LiveTvFragment live = spark.liveFragment;
            if (live != null) {
                channelAdapter = live.channelAdapter;
                categoryAdapter = live.groupAdapter;
                listLayout = live.liveMenu;
            }
        }

        /**
         * Plays the channel after index in the live list, wrapping around to the first: with 5
         * channels, index 4 plays channel 0.
         */
        public void playNextChannel(ChannelBean current, int index) {
            sync();
            if (channelAdapter == null || channelAdapter.channels.isEmpty()) {
                return;
            }
            ChannelBean next = (ChannelBean) channelAdapter.channels.get((index + 1) % channelAdapter.channels.size());
            spark.liveFragment.playChannel(Boolean.FALSE, next);
        }

        public void resetSelection() {
            sync();
            if (spark.liveFragment != null && spark.liveFragment.groupAdapter != null) {
                spark.liveFragment.selectGroup(getSelectedPosition());
            }
        }

        public int getSelectedPosition() {
            // A negative position is clamped to group 0.
            return spark.liveFragment != null && spark.liveFragment.groupAdapter != null
                    ? Math.max(0, spark.liveFragment.getSelectedGroupPosition()) : 0;
        }

        public void showList() {
            sync();
            if (listLayout != null) {
                listLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /** The VOD page (tab 2). */
    public static final class VodPanel {
        public final Spark spark;
        public boolean inSubList;
        public final Page mainListLoader;
        public final Page subListLoader;
        public View menuLayout;

        public VodPanel(Spark spark) {
            this.spark = spark;
            this.mainListLoader = new Page(spark, spark.vodFragment, ActionCodes.secondPage);
            // Both loaders are the same page of the VOD fragment.
            this.subListLoader = mainListLoader;
            this.menuLayout = spark.vodPage;
        }
    }

    /** A page that only shows its content (tab 7). */
    public static final class ContentPanel {
        public final View contentLayout;

        public ContentPanel(View contentLayout) {
            this.contentLayout = contentLayout;
        }
    }

    /** Selects a tab and its page by page number (ActionCodes.LIVE, HOME...). */
    public final class TabBar {
        public void select(int page, boolean smoothScroll) {
            // page is the child index in tabGroup; checking the tab runs the checked-change
            // listener before the pager moves.
            View tab = tabGroup.getChildAt(page);
            if (tab instanceof CompoundButton) {
                ((CompoundButton) tab).setChecked(true);
            }
            pager.setCurrentPage(page, smoothScroll);
            tabIndicator.refresh();
        }

        public app.tabs.TabItem tabAt(int page) {
            // Returns null past the last tab.
            View tab = tabGroup.getChildAt(page);
            return tab != null ? new app.tabs.TabItem(tab) : null;
        }
    }

    /** The line under the checked tab. */
    public final class TabIndicator {
        public final View line;

        public TabIndicator(View line) {
            this.line = line;
        }

        /**
         * Sizes the line to the checked tab's width and moves it under that tab: a tab at left 200
         * in a group at left 40 puts the line at x 240. Nothing happens when no tab is checked.
         */
        public void refresh() {
            int checked = tabGroup.getCheckedRadioButtonId();
            View tab = checked != -1 ? tabGroup.findViewById(checked) : null;
            if (tab == null || line == null) {
                return;
            }
            ViewGroup.LayoutParams lp = line.getLayoutParams();
            lp.width = tab.getWidth();
            line.setLayoutParams(lp);
            line.setTranslationX(tabGroup.getLeft() + tab.getLeft());
        }
    }

    /** Ads: none are loaded, so the ad view is hidden (message 122). */
    public static final class AdLoader {
        public boolean active = false;

        public boolean isActive() {
            return active;
        }
    }

    /** The live control panel's subtitle rows. */
    public static final class LiveControlView {
        public final Spark spark;

        public LiveControlView(Spark spark) {
            this.spark = spark;
        }

        public void setSubtitleItems(int selected, ArrayList items) {
            // The rows go into menuAdapter, which is the live control list's adapter.
            spark.menuAdapter.updateItems(selected, items);
        }

        public void refresh() {
            spark.menuAdapter.notifyDataSetChanged();
        }
    }
}
