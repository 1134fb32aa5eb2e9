/*
 * Pager callback for the Spark menu in which only page selection acts, since the scroll callbacks
 * are empty. On selection it logs the page and refreshes the player if
 * SettingsHolder.current.refreshOnPageChange is set. It then maps the MenuPage at that position in
 * ActionCodes.pages to a page view to focus, a tab radio button to check and a tab indicator
 * refresh. menuPageSelected is set true only for ordinal 0 and false for ordinals 1 to 6.
 */
package app.player;

import app.util.Focus;
import com.lnmp.android.tvbox.R;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.SettingsHolder;

import app.pager.PageListener;
import app.util.Strings;

public final class SparkPageListener implements PageListener {

    public final Spark spark;


    public SparkPageListener(Spark spark) {
        this.spark = spark;
    }


    @Override
    public final void onPageScrolled(int position, float offset) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        Log.i(Strings.decode("", ""), Strings.decode("", "") + ActionCodes.pages.get(position));
        MenuPage page = ActionCodes.pages.get(position);
        if (SettingsHolder.current.refreshOnPageChange) {
            spark.playerViewModel.refreshPlayer();
        }
        // Branches go by ordinal, so the MenuPage constant order must match these cases; for
        // example, ordinal 2 selects the history page, and reordering the enum would shift every
        // branch.
        switch (page.ordinal()) {
            case 0:
                spark.menuPage.requestFocus();
                spark.tabGroup.check(R.id.rb_menu);
                spark.tabIndicator.refresh();
                spark.menuPageSelected = true;
                break;
            case 1:
                spark.vodPage.requestFocus();
                spark.tabGroup.check(R.id.rb_vod);
                spark.tabIndicator.refresh();
                spark.menuPageSelected = false;
                break;
            case 2:
                spark.historyPage.requestFocus();
                spark.tabGroup.check(R.id.rb_history);
                spark.tabIndicator.refresh();
                spark.menuPageSelected = false;
                break;
            case 3:
                // A null or hidden user page keeps focus where it is, but the user tab is still
                // checked.
                if (spark.userPage != null && spark.userPage.isShown()) {
                    Focus.request(spark.userPage);
                }
                spark.tabGroup.check(R.id.rb_user);
                spark.tabIndicator.refresh();
                spark.menuPageSelected = false;
                break;
            case 4:
                spark.appsPage.requestFocus();
                spark.tabGroup.check(R.id.rb_apps);
                spark.tabIndicator.refresh();
                spark.menuPageSelected = false;
                break;
            case 5:
                spark.settingPage.requestFocus();
                spark.tabGroup.check(R.id.rb_setting);
                spark.tabIndicator.refresh();
                spark.menuPageSelected = false;
                break;
            case 6:
                Focus.request(spark.homePage);
                spark.tabGroup.check(R.id.rb_home);
                spark.tabIndicator.refresh();
                spark.menuPageSelected = false;
                break;
            // Ordinals above 6 leave focus, tabs and menuPageSelected unchanged.
            default:
                break;
        }
    }


}
