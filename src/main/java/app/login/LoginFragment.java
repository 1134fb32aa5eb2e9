/*
 * Builds a username and password login page for a remote-controlled screen and routes D-pad keys
 * through it. onCreateView inflates the layout, registers this fragment as click and key listener,
 * fills the fields from values saved under SubtitleLabels tags, and chooses which part of the page
 * is visible. A submit click validates the fields, saves username, password and login type under
 * those tags, and then posts message 13 to Spark.handler. The device button posts message 9
 * instead. onKey moves focus between the fields, the eye checkbox and the host Spark activity, and
 * counts quick menu presses to upload the log file, while showLoginError turns a stored error code
 * into visible text.
 */
package app.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import app.epg.UpdateCallback;
import app.home.BaseFragment;
import app.player.AppInfo;
import app.player.PlayerSettings;
import app.player.SubtitleLabels;
import app.util.Strings;
import app.widget.CheckedChangeListener;

import com.lnmp.android.tvbox.R;
import com.lzy.okgo.OkGo;
import com.tencent.mars.xlog.Log;

import java.io.File;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.SimpleCallback;
import app.util.Focus;
import app.widget.KindTouchListener;
import app.widget.KindLayoutChangeListener;

public class LoginFragment extends BaseFragment implements View.OnClickListener, View.OnKeyListener {

    /**
     * Tag passed to every Log.i call made by this fragment.
     */
    public static final String TAG = Strings.m("", "");
    public ImageView loginIcon;
    public Button deviceLoginButton;
    public Button usernameLoginButton;
    public RelativeLayout usernameLoginLayout;
    public EditText usernameInput;
    public EditText passwordInput;

    public Button submitButton;

    public String username;
    public String password;

    public TextView errorText;

    public CheckBox eyeCheckBox;
    /**
     * Read by the back-key branch of onKey and by the Enter handling in LoginKeyListener.
     */
    public boolean formVisible = false;

    /**
     * The same instance is added in onCreateView and removed in onDestroyView, so the removal
     * matches the registration.
     */
    public final KindLayoutChangeListener layoutChangeListener = new KindLayoutChangeListener(2, this);

    /**
     * Null until onCreateView runs; kept so onDestroyView can detach the layout listener from the
     * view it was added to.
     */
    public View rootView = null;

    /**
     * menuPressCount and lastMenuPressTime hold the state for the quick-menu-press counter in
     * onKey.
     */
    public int menuPressCount = 0;
    public long lastMenuPressTime = 0;

    @Override
    public final void onResume() {
        Log.i(TAG, Strings.m("", ""));
        super.onResume();
    }

    /**
     * Shows the message for the stored login error code.
     */
    public final void showLoginError() {
        String errorKey = "";
        // Passes -65535 as the value to use when nothing is stored under tagOne; that value and
        // any code not listed below leave errorKey empty.
        int errorCode = AppUtils.getInt(-65535, SubtitleLabels.tagOne);
        switch (errorCode) {
            case -11:
                errorKey = getString(R.string.no_such_accout_err);
                break;
            case -10:
                errorKey = getString(R.string.password_err);
                break;
            case -12:
                errorKey = getString(R.string.disabled_or_expired_err);
                break;
            case -2:
                errorKey = getString(R.string.no_input_data_err);
                break;
            case -1:
                errorKey = getString(R.string.server_err);
                break;
        }
        // An unlisted code leaves the current error text and its visibility untouched rather than
        // hiding it.
        if (!errorKey.equals("")) {
            errorText.setText(errorKey);
            errorText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 用户名登录
     */
    public final void showUsernameForm() {
        loginIcon.setVisibility(View.GONE);
        deviceLoginButton.setVisibility(View.GONE);
        usernameLoginButton.setVisibility(View.GONE);
        usernameLoginLayout.setVisibility(View.VISIBLE);
        Log.i(TAG, Strings.m("", ""));
        // Both focus calls are made so the field takes focus whether or not the device is in touch
        // mode.
        usernameInput.requestFocusFromTouch();
        usernameInput.requestFocus();
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == deviceLoginButton.getId()) {
            // Device login is handed to the host through message 9; this fragment does nothing
            // more for it.
            Spark.handler.sendEmptyMessage(9);
        } else if (v.getId() == submitButton.getId()) {
            // Clears any earlier error before a new attempt, so an old message is not left beside
            // the toasts below.
            errorText.setVisibility(View.INVISIBLE);

            username = usernameInput.getText().toString().trim();
            password = passwordInput.getText().toString().trim();

            // Checks run in a fixed order: empty name, short name, empty password, short password.
            // Each failure focuses the field at fault, shows a toast and returns before anything
            // is saved. For example, the name "abc" has length 3 and gets the username_too_short
            // text formatted with 4.
            if (TextUtils.isEmpty(username)) {
                usernameInput.requestFocus();
                usernameInput.requestFocusFromTouch();
                Spark.showToast(R.string.username_cannot_blank);
                return;
            }
            if (username.length() < 4) {
                usernameInput.requestFocus();
                usernameInput.requestFocusFromTouch();
                Spark.showToast(0, String.format(getString(R.string.username_too_short), 4));
                return;
            }

            if (TextUtils.isEmpty(password)) {
                passwordInput.requestFocus();
                passwordInput.requestFocusFromTouch();
                Spark.showToast(R.string.password_cannot_blank);
                return;
            }

            if (password.length() < 4) {
                passwordInput.requestFocus();
                passwordInput.requestFocusFromTouch();
                Spark.showToast(0, String.format(getString(R.string.password_too_short), 4));
                return;
            }

            // When the name does not contain the string from Strings.m,
            // PlayerSettings.userNameSuffix is appended; onCreateView strips the same suffix back
            // off for display.
            if (!username.contains(Strings.m("", ""))) {
                username += PlayerSettings.userNameSuffix;
            }

            // The password is logged as a fixed mask, never as its value.
            Log.i(TAG, Strings.m("", "") + username + Strings.m("", "") + "***");
            // Saves login type 1 under tagTwo. onCreateView truncates the prefilled name to six
            // characters when this tag holds 2, which a type 1 login does not.
            AppUtils.setInt(1, SubtitleLabels.tagTwo);
            AppUtils.setString(SubtitleLabels.tagFive, username);
            AppUtils.setString(SubtitleLabels.tagSix, password);
            // Posted after the three saves, so the stored values are already in place when the
            // message is handled.
            Spark.handler.sendEmptyMessage(13);

        } else if (v.getId() == usernameLoginButton.getId()) {
            usernameLoginLayout.setVisibility(View.VISIBLE);
            showUsernameForm();
        }
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        Log.i(TAG, Strings.m("", "") + keyCode + Strings.m("", "") + event.getAction());
        int id = v.getId();
        // True for the first ACTION_DOWN of a press; auto-repeated downs have a repeat count above
        // zero and skip the block below.
        boolean keyDownAction = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;

        if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            // Four quick presses of the menu key upload the log file
            if (currentTime - lastMenuPressTime < 1000 && ++menuPressCount >= 4) {
                menuPressCount = 0;
                String path = SimpleCallback.getLogPath();
                // The counter resets even when no log path exists, but the timestamp is then not
                // updated.
                if (path != null && !path.isEmpty()) {
                    Log.i(TAG, Strings.m("", "").concat(path));
                    Spark.showToast(0, Strings.m("", ""));
                    // tag(this) lets requests be cancelled by this fragment as the OkGo tag; the
                    // file at path is sent as the upload body and UpdateCallback(3) receives the
                    // result.
                    OkGo.post(Strings.m("", ""))
                            .tag(this)
                            .headers(Strings.m("", ""), Strings.m("", "") + AppInfo.packageName + Strings.m("", ""))
                            .upFile(new File(path)).execute(new UpdateCallback(3));
                    lastMenuPressTime = currentTime;
                }
            } else {
                if (currentTime - lastMenuPressTime >= 1000) menuPressCount = 0;
                lastMenuPressTime = currentTime;
            }
        }
        // On the submit button, left, right and down are consumed for both down and up events, so
        // focus cannot leave it in those directions.
        if(id == submitButton.getId() && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)){
            return true;
        }
        if (keyDownAction) {

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back dismisses through AppUtils only while the form layout is shown and
                // formVisible is false; otherwise the key falls through to super.onKey.
                if(usernameLoginLayout.getVisibility() == View.VISIBLE && !formVisible ) {
                    AppUtils.dismiss();
                    return true;
                }
            }

            // Up on the device button keeps focus there instead of letting focus search move it.
            if (id == deviceLoginButton.getId() && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                deviceLoginButton.requestFocus();
                deviceLoginButton.setSelected(true);
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Inside a non-empty field with the cursor past the start, returning false lets
                // the EditText move the cursor.
                if (id == usernameInput.getId() && usernameInput.getText().length() > 0 && usernameInput.getSelectionStart() > 0) {
                    return false;
                } else if (id == passwordInput.getId() && passwordInput.getText().length() > 0 && passwordInput.getSelectionStart() > 0) {
                    return false;
                } else if (id == eyeCheckBox.getId()) {
                    passwordInput.requestFocus();
                    passwordInput.setSelection(passwordInput.getText().length());
                } else {
                    // The cast requires the host activity to be Spark; any other host throws
                    // ClassCastException here.
                    Spark spark =  (Spark) getActivity();
                    if (spark.eyeCheckBox != null && spark.eyeCheckBox.isShown()) {
                        Focus.request(spark.eyeCheckBox);
                        spark.eyeCheckBox.setChecked(true);
                    }
                }
                // Every left press that does not return false above is consumed, even when the
                // host checkbox is not shown.
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Right on the eye checkbox is consumed, so focus cannot move past it.
                if (id == eyeCheckBox.getId()) {
                    return true;
                }
            }
        }
        return super.onKey(v, keyCode, event);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
                     Bundle savedInstanceState) {

        // Inflated without a parent; the fragment machinery attaches the returned view.
        View loginPage = (View) inflater.inflate(R.layout.userviewpager_login, null);

        loginIcon = loginPage.findViewById(R.id.userlogin_icon);

        deviceLoginButton = loginPage.findViewById(R.id.deviceId_login_btn);
        usernameLoginButton = loginPage.findViewById(R.id.username_login_btn);
        usernameLoginLayout = loginPage.findViewById(R.id.username_login_layout);
        RelativeLayout usernameLoginForm = loginPage.findViewById(R.id.username_login_form);

        usernameInput = loginPage.findViewById(R.id.et_username);
        usernameInput.setFocusableInTouchMode(true);
        passwordInput = loginPage.findViewById(R.id.old_password);
        submitButton = loginPage.findViewById(R.id.username_login_submit_btn);

        errorText = loginPage.findViewById(R.id.login_error);

        eyeCheckBox = loginPage.findViewById(R.id.eyeIcon);

        errorText.setVisibility(View.INVISIBLE);

        deviceLoginButton.setOnClickListener(this);
        usernameLoginButton.setOnClickListener(this);

        submitButton.setOnClickListener(this);

        deviceLoginButton.setOnKeyListener(this);
        usernameLoginButton.setOnKeyListener(this);

        eyeCheckBox.setOnKeyListener(this);

        submitButton.setOnKeyListener(this);


        eyeCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(1, this));
        eyeCheckBox.setButtonDrawable(org.bitspark.android.R.drawable.shape_eye_checkbox_select_border);

        // The two text fields get LoginKeyListener instead of this fragment, so their edge-of-text
        // handling lives in that class.
        usernameInput.setOnKeyListener(new LoginKeyListener(this, 0));
        passwordInput.setOnKeyListener(new LoginKeyListener(this, 1));

        usernameLoginButton.setOnTouchListener(new KindTouchListener(4, this));

        // The saved name is shown with the suffix stripped; submit adds it again when the name
        // lacks the Strings.m marker.
        String savedUsername = AppUtils.getString(SubtitleLabels.tagFive, "").replace(PlayerSettings.userNameSuffix, "");
        int savedLoginType = AppUtils.getInt(0, SubtitleLabels.tagTwo);

        // For login type 2 the prefill is cut to six characters, so "abcdefgh" becomes "abcdef".
        if (savedLoginType == 2 && savedUsername.length() > 6) {
            savedUsername = savedUsername.substring(0, 6);
        }
        usernameInput.setText(savedUsername);
        // Places the cursor at the end, so a right press on the field is consumed by
        // LoginKeyListener rather than moving focus.
        usernameInput.setSelection(usernameInput.getText().length());

        String savedPassword = AppUtils.getString(SubtitleLabels.tagSix, "");
        passwordInput.setText(savedPassword);
        passwordInput.setSelection(passwordInput.getText().length());

        // With no saved name, showUsernameForm focuses the name field. Otherwise the same views
        // are shown but focus goes to submit, so one press logs in again with the saved values.
        if (TextUtils.isEmpty(savedUsername)) {
            showUsernameForm();
        } else {
            loginIcon.setVisibility(View.GONE);
            deviceLoginButton.setVisibility(View.GONE);
            usernameLoginButton.setVisibility(View.GONE);
            usernameLoginLayout.setVisibility(View.VISIBLE);
            submitButton.requestFocus();
        }

        // Before the view is attached it has no parent, so getRootView returns loginPage itself.
        rootView = loginPage.getRootView();
        rootView.addOnLayoutChangeListener(layoutChangeListener);

        return loginPage;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was destroyed before onCreateView ever assigned
        // rootView.
        if (rootView != null) {
            rootView.removeOnLayoutChangeListener(layoutChangeListener);
        }
    }

    @Override
    public final void onPause() {
        Log.i(TAG, Strings.m("", ""));
        super.onPause();
    }
}
