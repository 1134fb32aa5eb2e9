/*
 * The home screen fragment. It shows the user name and expiry date and a banner of EventBeans, and
 * turns key presses on the banner into navigation. onCreateView inflates the layout, takes the
 * activity-scoped PlayerViewModel and puts a single placeholder poster in the banner. showBanners
 * later replaces the placeholder with HomeBannerAdapter over the fetched events. loadHomeData
 * requests the home feed for HomeDataCallback mode 1, and a selected event either requests a live
 * play URL (mode 0) or posts a delayed jump message to the Spark activity.
 */
package app.home;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.epg.AuthClient;
import app.epg.UrlType;
import app.epg.ChannelGroups;
import app.epg.VodGroups;
import app.media.Player2;
import app.player.AppInfo;
import app.player.PlayerSettings;
import app.player.SubtitleLabels;
import app.player.TagType;
import app.util.Strings;

import com.lnmp.android.tvbox.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.tencent.mars.xlog.Log;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EventBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.PlayerController;

import vod.PlayerViewModel;
import app.util.Focus;
import app.os.KindRunnable;
import app.widget.KindPageListener;

public class HomeFragment extends BaseFragment implements View.OnKeyListener, View.OnClickListener, View.OnFocusChangeListener {
    public static final String TAG = Strings.get("", "");
    public FrameLayout rootContainer;
    public FrameLayout detailContainer;
    public RelativeLayout homeLayout;
    public PlayerViewModel viewModel;
    public Banner banner;
    public EventBean currentEvent;

    public Player2 lastRequest = null;
    public View rootView;

    /**
     * An empty list leaves the placeholder in place. The first event's title is set even when
     * there is no activity, but the adapter and indicator are set up only while attached.
     */
    public static void showBanners(HomeFragment fragment, ArrayList<EventBean> medias) {
        if (!medias.isEmpty()) {
            fragment.selectBanner(0, medias);
            if (fragment.getActivity() == null) {
                return;
            }

            fragment.banner.setAdapter(new HomeBannerAdapter(fragment, medias));

            // The page listener, kind 23, gets the same event list, so page changes refer to the
            // list now being shown.
            fragment.banner.addOnPageChangeListener(new KindPageListener(fragment, medias, 23));

            //指示器
            RectangleIndicator indicator = fragment.rootView.findViewById(R.id.indicator);
            fragment.banner.setIndicator(indicator, false);
            //设置指示器参数
            fragment.banner.setIndicatorWidth(10, 100);
            fragment.banner.setIndicatorNormalColorRes(R.color.home_banner_indicator_normal);
            fragment.banner.setIndicatorSelectedColorRes(R.color.home_banner_indicator_selected);
            fragment.banner.setIndicatorHeight(10);
            fragment.banner.start();

        }
    }

    /**
     * currentEvent is updated even when rootView is null, so Enter always acts on the last
     * selected event. index must be inside the list.
     */
    public final void selectBanner(int index, ArrayList<EventBean> medias) {
        currentEvent = medias.get(index);
        Strings.get("", "");
        String eventTitle = currentEvent.title;
        if (rootView == null) {
            return;
        }
        TextView title = rootView.findViewById(R.id.home_banner_title);
        if (title == null) return;
        title.setText(currentEvent.title);
        // Kind 19 is posted to the title view's queue, so it runs after the new text has been set.
        title.post(new KindRunnable(19, title));
    }
    /**
     * Id 0 means no target and returns null. For GROUP the id is matched against the keys of
     * ChannelGroups.groupsByType and the group name is returned. For TAG the tag's
     * getName().getInit() is returned. onEventSelected uses a non-null result as an existence
     * check.
     */
    public static String findTitle(int id, TagType tp) {
        if (id == 0) {
            return null;
        } else
            if (tp == TagType.GROUP) {
                if (ChannelGroups.groupsByType != null) {
                    for (Map.Entry<Integer, Group> entry :
                            ChannelGroups.groupsByType.entrySet()) {
                        if (entry.getKey() == id) {
                            return entry.getValue().name;
                        }
                    }
                }
                return null;
            }
        if (tp == TagType.TAG) {
            ChannelBean.TagsBean tag = VodGroups.findTagById(id);
            if (tag != null) {
                return tag.getName().getInit();
            }
        }
        return null;
    }

    public final void onEventSelected(EventBean item) {

        if (item == null) return;
        // The event's target can only be reached through the Spark activity's views and handler.
        Spark spark = (Spark) getActivity();
        if (spark == null) return;

        // 播放原有的直播频道
        if (item.tag == 0) {
            int channel = item.channel;
            // Channel 0 means there is nothing to play.
            if (channel == 0) return;

            String url = AuthClient.getUrl(UrlType.PLAY_URL);
            url += Strings.get("", "");
            url = url + channel;

            // The token is appended after the channel id, so it ends the URL.
            url = AuthClient.appendToken(url);
            try {
                // This cancels every request tagged with this fragment, including a pending home
                // feed request from loadHomeData, so only the latest selection's answer arrives.
                OkGo.getInstance().cancelTag(this);
                OkGo.<String>get(url)
                        .removeHeader(Strings.get("", ""))
                        .headers(Strings.get("", ""), AppInfo.userAgent)
                        .tag(this)
                        .cacheMode(CacheMode.NO_CACHE)
                        .execute(new HomeDataCallback(this, 0));
            } catch (Exception e) {
                Log.i(TAG, Strings.get("", ""));
            }
        } else {
            // 其他跳转按tagid~
            Strings.get("", "");
            // Groups are checked before tags. A group jump focuses the group list and sends
            // message 130 after 100 ms with the id in arg1. A tag jump focuses the tag list and
            // sends 131 after 200 ms. An id that matches neither does nothing.
            if (findTitle(item.tag, TagType.GROUP) != null) {
                Focus.request(spark.groupListView);
                Message msg = new Message();
                msg.what = 130;
                msg.arg1 = item.tag;
                Spark.handler.sendMessageDelayed(msg, 100);
            } else if (findTitle(item.tag, TagType.TAG) != null) {
                Focus.request(spark.tagListView);
                Message msg = new Message();
                msg.what = 131;
                msg.arg1 = item.tag;
                Spark.handler.sendMessageDelayed(msg, 200);
            }
        }
    }


    public final void loadHomeData() {
        Log.i(TAG, Strings.get("", ""));

        // User info is refreshed even when no home URL is configured.
        updateUserInfo();

        String url = AuthClient.getUrl(UrlType.HOME_URL);

        if (url == null || url.isEmpty()) {
            return;
        }
        OkGo.<String>get(url)
                .removeHeader(Strings.get("", ""))
                .headers(Strings.get("", ""), AppInfo.userAgent)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new HomeDataCallback(this, 1));

    }
    @Override
    public final void onClick(View v) {
        // Only a click on the banner is handled, and it sends empty message 111 to the Spark
        // handler.
        if (v.getId() == banner.getId()) {
            Spark.handler.sendEmptyMessage(111);
        }
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
    }

    /**
     * 恢复操作
     */
    public final void refreshPlayback() {
        Log.i(TAG, Strings.get("", ""));
        // When the player is enabled but not ready, the view model refreshes it. When it is
        // disabled, focus returns to the banner.
        if (PlayerController.instance.enabled) {
            if (!PlayerController.instance.isReady()) {
                viewModel.refreshPlayer();
            }
        } else {
            Focus.request(banner);
        }
    }
    @Override
    public final boolean onKey(View keyView, int keyCode, KeyEvent keyEvent) {
        // Only the first key-down is handled. Repeats and key-ups return false and go to the
        // default handling. A first key-down on any other view is consumed.
        if (keyEvent.getRepeatCount() == 0 && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

            int keyEve = keyCode;

            if (keyView.getId() == banner.getId()) {


                // c is the adapter's item count, which in a looping banner is the real count plus
                // 2. For example, 3 real pages give c = 5 with real pages at positions 1 to 3.
                int c = banner.getItemCount();
                //noinspection SwitchIntDef
                switch (keyEve) {

                    case KeyEvent.KEYCODE_BACK: {

                        // With the player enabled, Back only refreshes the player. Otherwise focus
                        // moves to the menu and auto-looping restarts.
                        if (PlayerController.instance.enabled) {
                            viewModel.refreshPlayer();
                            return true;
                        }
                        if (getActivity() != null) {
                            Focus.request(((Spark) getActivity()).menuView);
                        }
                        Banner banner = this.banner;
                        if (banner != null) {
                            banner.isAutoLoop(true);
                            banner.start();
                        }
                        return true;
                    }

                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        onEventSelected(currentEvent);

                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (banner.getRealCount() == 0) break;
                        // With c = 5, Left from position 1 gives xS = 0, so focus leaves to the
                        // side menu. Left from position 3 gives 2, and the banner moves there.
                        int xS = (banner.getCurrentItem() - 1) % c;
                        if (xS == 0) { // 去边菜单
                            if (getActivity() != null) {
                                Focus.request(((Spark) getActivity()).menuView);
                            }
                            {
                                Banner banner;
                                banner = this.banner;

                                if (banner != null) {
                                    banner.isAutoLoop(true);
                                    banner.start();
                                }
                            }
                            return true;
                        }

                        // A target equal to the last adapter position, the trailing loop copy, is
                        // sent to position 1, the first real page.
                        if (xS == c - 1) {
                            xS = 1;
                        }
                        banner.setCurrentItem(xS, true);
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (banner.getRealCount() == 0) break;
                        int xS2 = (banner.getCurrentItem() + 1) % c;
                        // With c = 5, Right from position 3 gives 4 = c - 1, so the banner stays
                        // on the last real page instead of moving to the loop copy.
                        if (xS2 == c - 1) {
                            {

                            }
                        } else {
                            banner.setCurrentItem(xS2, true);
                        }
                        break;
                    // Up is consumed so focus does not leave the banner upward.
                    case KeyEvent.KEYCODE_DPAD_UP:

                        return true;
                    default:
                        break;
                }

                // Key paging goes through setCurrentItem, so the indicator is updated here.
                // getRealPosition maps an adapter position to a real index, for example position 1
                // to 0 when looping.
                if (banner.getRealCount() > 1) {
                    if (banner.getIndicator() != null) {
                        int realPosition = BannerUtils.getRealPosition(
                                banner.isInfiniteLoop(),
                                banner.getCurrentItem(),
                                banner.getRealCount()
                        );
                        banner.getIndicator().onPageSelected(realPosition);
                    }
                }
                return true;
            }
            return true;

        } else return false;
    }

    public final void updateUserInfo() {

        // Nothing is shown until both the view and the logged-in user exist.
        if (rootView == null) return;
        if (AuthClient.authInfo == null || AuthClient.authInfo.user == null)
            return;

        TextView name = rootView.findViewById(R.id.home_username);
        // A null user name leaves the previous text. When the setting read with
        // SubtitleLabels.tagTwo equals 2, a fixed string is shown instead of the name.
        if (AuthClient.authInfo.user.user_name != null)
            if (AppUtils.getInt(0, SubtitleLabels.tagTwo).intValue() == 2) {
                name.setText(Strings.get("", ""));
            } else {
                name.setText(AuthClient.authInfo.user.user_name.replace(PlayerSettings.userNameSuffix, ""));
            }
        TextView expire = rootView.findViewById(R.id.home_expire);
        // EndTime is passed to SimpleDateFormat as a number, which it reads as epoch milliseconds.
        // A value of 0 or below shows the no-limit text.
        if (AuthClient.authInfo.user.EndTime > 0) {
            expire.setText(new SimpleDateFormat(Strings.get("", ""), Locale.getDefault()).format(AuthClient.authInfo.user.EndTime));
        } else {
            expire.setText(getResources().getString(R.string.nolimit));
        }

    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                        final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // The view model is scoped to the activity, so it is shared with other users of the same
        // activity.
        viewModel = (PlayerViewModel) new androidx.lifecycle.ViewModelProvider(requireActivity()).get(PlayerViewModel.class);
        banner = rootView.findViewById(R.id.banner);
        rootContainer = rootView.findViewById(R.id.home_root_view);
        detailContainer = rootView.findViewById(R.id.vod_detail_container);
        homeLayout = rootView.findViewById(R.id.home_layout);
        ArrayList<EventBean> list = new ArrayList<>();
        // A single local placeholder image shows until showBanners sets the real adapter.
        list.add(new EventBean(R.mipmap.home_banner, "", 1));
        // 启用 PosterBannerAdapter
        banner.setAdapter(new PosterBannerAdapter(list));
        updateUserInfo();

        // The fragment handles the banner's clicks, keys and focus changes. onKey acts only when
        // the view is the banner.
        banner.setOnClickListener(this);
        banner.setOnKeyListener(this);
        banner.setOnFocusChangeListener(this);
        return rootView;
    }


}
