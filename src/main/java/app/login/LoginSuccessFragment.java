/*
 * Shows the signed-in account's service details and offers a logout button. onResume marks the
 * fragment active and calls bindAuthInfo, which copies fields from the shared AuthClient.authInfo
 * into the text views and works out the time remaining. bindAuthInfo writes to views found in
 * onCreateView, so that method must have run first. Key handling keeps D-pad focus on the logout
 * button or passes it to the host Spark activity's eye checkbox.
 */
package app.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.epg.AuthClient;
import app.home.BaseFragment;
import app.player.PlayerSettings;
import app.player.SubtitleLabels;
import androidx.core.content.ContextCompat;
import app.util.Strings;

import com.lnmp.android.tvbox.R;
import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.AuthInfo;
import org.bitspark.android.utils.AppUtils;
import app.util.Focus;

public class LoginSuccessFragment extends BaseFragment implements View.OnKeyListener,  View.OnClickListener {

    public Button logoutButton;

    public TextView serviceNameView;

    public TextView resellerView;

    public TextView usernameView;

    public TextView userStatusView;

    public TextView expireTimeView;

    public TextView expireNoticeView;

    public TextView phoneView;

    public TextView websiteView;

    /**
     * bindAuthInfo returns without touching any view until onResume has set this flag.
     */
    public boolean isActive = false;

    @Override
    public final void onResume() {
        super.onResume();
        isActive = true;
        Log.i(Strings.m("", ""), Strings.m("", ""));
        bindAuthInfo();
    }

    /**
     * When logout is enabled and the button exists but is not visible, the button is made visible.
     */
    public final void updateLogoutVisibility() {
        if(PlayerSettings.logoutEnabled) {
            if (logoutButton != null && logoutButton.getVisibility() != View.VISIBLE) {
                logoutButton.setVisibility(View.VISIBLE);
                return;
            }
        }
        if (PlayerSettings.logoutEnabled){
            if (logoutButton != null) {
                logoutButton.getVisibility();
            }
        }
    }

    public final void bindAuthInfo()
    {
        Log.i(Strings.m("", ""), Strings.m("", ""));
        if (!isActive) {
            Log.i(Strings.m("", ""), Strings.m("", ""));
            return;
        }
        AuthInfo authInfo = AuthClient.authInfo;
        // Views are filled only when both authInfo and its service exist; otherwise they keep
        // whatever text they already had.
        if (authInfo != null && authInfo.service != null) {
            serviceNameView.setText(authInfo.service.name);

            resellerView.setText(AuthClient.authInfo.service.reseller);

            // The colour is reset on each bind so a red set for a disabled user earlier does not
            // carry over.
            userStatusView.setTextColor(ContextCompat.getColor(requireContext(), R.color.user_center_txt_color));

            if (AuthClient.authInfo.user != null) {

                if (AuthClient.authInfo.user.user_name != null) {
                    // Login type 2 under tagTwo shows a fixed string from Strings.m instead of the
                    // name; other types show the name with the suffix removed.
                    if (AppUtils.getInt(0, SubtitleLabels.tagTwo) == 2) {
                        usernameView.setText(Strings.m("", ""));
                    } else {
                        usernameView.setText(AuthClient.authInfo.user.user_name.replace(PlayerSettings.userNameSuffix, ""));
                    }
                }
                usernameView.setSelected(true);

                // Status -1 maps to registered and 0 to disabled; any other value keeps the
                // enabled text.
                String statusStr = getResources().getString(R.string.user_status_enabled);
                int userStatus = AuthClient.authInfo.user.user_status;
                if(userStatus == -1){
                    statusStr = getResources().getString(R.string.user_status_registered);
                }else if(userStatus == 0){
                    statusStr = getResources().getString(R.string.user_status_disabled);
                    // -65536 is opaque red (0xFFFF0000) as an ARGB colour int.
                    userStatusView.setTextColor(-65536);
                }
                userStatusView.setText(statusStr);
                if (AuthClient.authInfo.user.EndTime > 0L) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat(Strings.m("", ""), Locale.getDefault());
                    expireTimeView.setText(dateFormat.format(Long.valueOf(AuthClient.authInfo.user.EndTime)));
                    // Whole hours from now, shifted by AppUtils.timeOffset, until EndTime, with
                    // division truncating toward zero. Fifty hours left gives 2 days and 2 hours,
                    // so the days text shows 2. Five hours left gives 0 days, so the hours text
                    // shows 5. A past end time gives negative parts, which are clamped to 0.
                    long timeDiff = (AuthClient.authInfo.user.EndTime - (System.currentTimeMillis() + AppUtils.timeOffset)) / 3600 / 1000;

                    int days = (int) (timeDiff / 24);
                    int hours = (int) (timeDiff % 24);
                    if (days < 0) {
                        days = 0;
                    }
                    if (hours < 0) {
                        hours = 0;
                    }
                    if (days == 0) {
                        expireNoticeView.setText(String.format(getString(R.string.service_expire_info_hours), Integer.valueOf(hours)));
                    } else {
                        expireNoticeView.setText(String.format(getString(R.string.service_expire_info), Integer.valueOf(days)));
                    }
                } else {
                    // An EndTime of 0 or less is shown as no limit.
                    expireTimeView.setText(getResources().getString(R.string.nolimit));
                }
            }

            // A type 1 service replaces whatever expiry notice was set above with the demo text.
            if (AuthClient.authInfo.service.type == 1) {
                expireNoticeView.setText(getResources().getString(R.string.demo_service));
            }

            phoneView.setText(AuthClient.authInfo.service.telephone);
            websiteView.setText(AuthClient.authInfo.service.website);
        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.logout) {
            Spark spark = (Spark) getActivity();
            spark.logout();
        }

    }


    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        int id = v.getId();
        // True when the key came from the logout button.
        boolean isMenu = id == R.id.logout;
        if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN){
            // Up and down on the logout button keep focus on it.
            if (isMenu && (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP)) {
                logoutButton.requestFocus();
                logoutButton.setSelected(true);
                return true;
            }
            // Left or back sends focus to the host's eye checkbox and is consumed even when that
            // checkbox is not shown; right is consumed so focus cannot move right.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_BACK) {
                Spark spark =  (Spark) getActivity();
                if (spark.eyeCheckBox != null && spark.eyeCheckBox.isShown()) {
                    Focus.request(spark.eyeCheckBox);
                    spark.eyeCheckBox.setChecked(true);
                }
                return true;
            }else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return true;
            }
        }
        return super.onKey(v, keyCode, event);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
                     Bundle savedInstanceState) {

        View loginSuccessPage = (View) inflater.inflate(R.layout.userviewpager_loginsuccess,
                null);
        logoutButton = loginSuccessPage.findViewById(R.id.logout);
        logoutButton.setOnClickListener(this);
        logoutButton.setOnKeyListener(this);

        serviceNameView = loginSuccessPage.findViewById(R.id.service_name);
        resellerView = loginSuccessPage.findViewById(R.id.reseller);
        usernameView = loginSuccessPage.findViewById(R.id.username);
        userStatusView = loginSuccessPage.findViewById(R.id.user_status);
        expireTimeView = loginSuccessPage.findViewById(R.id.expire_time);
        expireNoticeView = loginSuccessPage.findViewById(R.id.expire_notice);
        phoneView = loginSuccessPage.findViewById(R.id.phone);
        websiteView = loginSuccessPage.findViewById(R.id.website);

        RelativeLayout servicePeriodPanel = loginSuccessPage.findViewById(R.id.servie_period_panel);
        // When service period display is off, the whole period panel is hidden.
        if (!PlayerSettings.showServicePeriod) {
            servicePeriodPanel.setVisibility(View.GONE);
        }

        // Without a logout button, the service name view becomes focusable and gets this key
        // listener, so the page still has a view that receives keys.
        if (!PlayerSettings.logoutEnabled) {
            logoutButton.setVisibility(View.GONE);
            serviceNameView.setFocusable(true);
            serviceNameView.setOnKeyListener(this);
        }

        return loginSuccessPage;
    }
}
