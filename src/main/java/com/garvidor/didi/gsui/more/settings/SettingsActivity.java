/*
 * Builds the settings screen: switches whose on/off background mirrors values stored in ImConfig
 * and OrderSettings, rows that open other screens or web pages, and a logout confirmation.
 * onCreate sets the layout, runs initViews to bind views, paint each switch and hide rows that
 * have no server URL, and then runs showVoiceToolTip. onResume refreshes the new-version badge
 * each time the screen comes back. Every click passes through the single onClick, which dispatches
 * on view id to toggle methods that change the stored value and repaint the button together.
 */
package com.garvidor.didi.gsui.more.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.didi.map.setting.sdk.MapSettingNavigationActivity;
import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.driver.charge.ChargeManager;
import com.didichuxing.driver.config.ServerConfigAccess;
import com.didichuxing.driver.homepage.settings.OrderSettings;
import com.didichuxing.driver.location.TrackLocationHelper;
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.sdk.app.ActivityLifecycleFacade;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.widget.dialog.ConfirmDialog;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.garvidor.didi.config.DriverCache;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.RawActivity;
import com.garvidor.didi.ui.DidiTextView;
import com.garvidor.didi.ui.TipsPopup;
import com.garvidor.didi.util.ApiUrlConfig;
import com.garvidor.didi.util.OmegaEventTracker;
import com.garvidor.didi.util.ToastUtil2;
import com.garvidor.didi.util.WebUtils;
import com.garvidor.didi.util.helper.LoginConfirmHelper;
import com.garvidor.didi.util.update.UpgradeManager;

public class SettingsActivity extends RawActivity implements View.OnClickListener {
    /**
     * Switch buttons show their state only through the switch_on or switch_off background; each
     * toggle method writes the stored flag and the drawable together so the two stay in step.
     */
    private Button imSwitchButton;
    private TextView newVersionTip;
    /**
     * Set while the logout confirmation is open and set back to null when it is dismissed; both
     * listener methods check it, so a repeated submit or cancel after dismissal does nothing.
     */
    private ConfirmDialog logoutDialog;
    private Button travelOrderLockButton;
    private Button voiceSwitchButton;
    private View changePhoneView;
    private View driverInfoLayout;
    private Button ttsSwitchButton;
    private DidiTextView cancelAccountView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings_layout);

        initViews();

        showVoiceToolTip();
    }

    private void initViews() {
        newVersionTip = (TextView) findViewById(R.id.have_new_tip);

        imSwitchButton = (Button) findViewById(R.id.im_normal_switch_button);
        voiceSwitchButton = (Button) findViewById(R.id.voice_normal_switch_button);
        // The travel-lock row is shown only for the business ids that isBusinessAllowed accepts;
        // otherwise it is gone before any switch is painted.
        findViewById(R.id.settings_activity_open_travel_lock_layout).setVisibility(isBusinessAllowed() ? View.VISIBLE : View.GONE);
        travelOrderLockButton = (Button) findViewById(R.id.settings_activity_open_travel_order_list_lock);
        // 开关类
        ttsSwitchButton = (Button) findViewById(R.id.tts_normal_switch_button);

        // The back arrow in the title bar only finishes this screen and saves nothing, because
        // each switch already stored its value when it was tapped.
        titleBar.setTitleHasBack(getString(R.string.settings_title), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        changePhoneView = findViewById(R.id.change_phone_tv);
        changePhoneView.setOnClickListener(this);
        driverInfoLayout = findViewById(R.id.driver_info_layout);
        driverInfoLayout.setOnClickListener(this);
        findViewById(R.id.navi_set_layout).setOnClickListener(this);
        findViewById(R.id.passwd_info_layout).setOnClickListener(this);
        findViewById(R.id.app_update_layout).setOnClickListener(this);
        findViewById(R.id.feedback_layout).setOnClickListener(this);
        findViewById(R.id.contact_us_layout).setOnClickListener(this);
        findViewById(R.id.about_layout).setOnClickListener(this);
        findViewById(R.id.logout_button).setOnClickListener(this);
        cancelAccountView = (DidiTextView) findViewById(R.id.cancel_account_layout);
        cancelAccountView.setOnClickListener(this);
        // switch开关
        imSwitchButton.setOnClickListener(this);
        // The IM switch is painted from ImConfig, but its row and divider are hidden just below,
        // so the row stays invisible whatever the stored value is.
        if (ImConfig.getInstance().isImNormalPlay()) {
            imSwitchButton.setBackgroundResource(R.drawable.switch_on);
        } else {
            imSwitchButton.setBackgroundResource(R.drawable.switch_off);
        }
        findViewById(R.id.im_normal_switch_line).setVisibility(View.GONE);
        findViewById(R.id.im_normal_switch_layout).setVisibility(View.GONE);
        //TTS设置
        ttsSwitchButton.setOnClickListener(this);
        refreshTtsSwitch();

        // 行程锁定
        travelOrderLockButton.setOnClickListener(this);
        if (ImConfig.getInstance().isTravelListLock()) {
            travelOrderLockButton.setBackgroundResource(R.drawable.switch_on);
        } else {
            travelOrderLockButton.setBackgroundResource(R.drawable.switch_off);
        }

        //语音播报
        voiceSwitchButton.setOnClickListener(this);
        if (ImConfig.getInstance().isVoiceOpen()) {
            voiceSwitchButton.setBackgroundResource(R.drawable.switch_on);
        } else {
            voiceSwitchButton.setBackgroundResource(R.drawable.switch_off);
        }


        // Each of these three rows appears only when StringUtils.isEmpty reports that the matching
        // ServerConfigAccess URL is not empty; the visible rows open that same URL from onClick.
        if (StringUtils.isEmpty(ServerConfigAccess.getInstance().getDriverInfoUrl())) {
            driverInfoLayout.setVisibility(View.GONE);
        } else {
            driverInfoLayout.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(ServerConfigAccess.getInstance().getChangePhoneNumberUrl())) {
            changePhoneView.setVisibility(View.GONE);
        } else {
            changePhoneView.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(ServerConfigAccess.getInstance().getAccountCancellationUrl())) {
            cancelAccountView.setVisibility(View.GONE);
        } else {
            cancelAccountView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The TTS setting is inverted: a muted setting paints switch_off and an unmuted one paints
     * switch_on. This method also makes the TTS row and its divider visible.
     */
    private void refreshTtsSwitch() {
        // TTS
        if (OrderSettings.getInstance().isTtsMute()) {
            ttsSwitchButton.setBackgroundResource(R.drawable.switch_off);
        } else {
            ttsSwitchButton.setBackgroundResource(R.drawable.switch_on);
        }
        findViewById(R.id.tts_normal_switch_line).setVisibility(View.VISIBLE);
        findViewById(R.id.tts_normal_switch_layout).setVisibility(View.VISIBLE);
    }

    /**
     * If either of the two experiment flags is hit, the voice tip is shown once;
     * setting_activity_edu_voice is then stored as true, so later visits skip it. If neither flag
     * is hit, the voice tool row and its divider are hidden and no tip is shown.
     */
    private void showVoiceToolTip() {
        boolean useVoiceTools = ApolloClient.getExperiment("driver_use_voice_tools_toggle")
                .isHit();
        boolean useVoiceSpecialCar = ApolloClient.getExperiment("driver_use_voice_special_car")
                .isHit();
        if (useVoiceTools || useVoiceSpecialCar) {
            if (!ImConfig.getInstance().getBoolean("setting_activity_edu_voice", false)) {
                // Posting to the button runs the popup after the current UI pass, giving the
                // anchor view a chance to be laid out before the popup is placed against it.
                voiceSwitchButton.post(new Runnable() {
                    @Override
                    public void run() {
                        TipsPopup tipsPopup = new TipsPopup(SettingsActivity.this);
                        tipsPopup.showVoiceTips(voiceSwitchButton, false);
                        ImConfig.getInstance().putBoolean("setting_activity_edu_voice", true);
                    }
                });
            }
        } else {
            findViewById(R.id.voice_tool_line)
                    .setVisibility(View.GONE);
            findViewById(R.id.voice_tool_view)
                    .setVisibility(View.GONE);

        }
    }

    @Override
    protected void onResume() {
        // This is read on every resume rather than once in onCreate, so the badge follows any
        // change to have_new_version made while this screen was in the background.
        if (ImConfig.getInstance().getBoolean("have_new_version", false)) {
            newVersionTip.setVisibility(View.VISIBLE);
        } else {
            newVersionTip.setVisibility(View.GONE);
        }
        super.onResume();
    }

    /**
     * Dispatches on view id through one if-else chain; a click whose id matches no branch does
     * nothing.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.driver_info_layout) {
            WebUtils.openWebView(SettingsActivity.this, "", ServerConfigAccess.getInstance().getDriverInfoUrl(), false);
        } else if (id == R.id.passwd_info_layout) {
            ModifyPasswordActivity.start(this);
        } else if (id == R.id.app_update_layout) {
            UpgradeManager.getInstance().checkUpdate(true);
        } else if (id == R.id.navi_set_layout) {
            MapSettingNavigationActivity.start(this, "mysetting");
        } else if (id == R.id.im_normal_switch_button) {
            toggleIm();
        } else if (id == R.id.settings_activity_open_travel_order_list_lock) {
            toggleTravelLock();
        } else if (id == R.id.feedback_layout) {
            startActivity(new Intent(this, FeedbackActivity.class));
        } else if (id == R.id.contact_us_layout) {
            // 联系我们
            WebUtils.openWebView(SettingsActivity.this,
                    getString(R.string.contact_us),
                    ApiUrlConfig.getConfiguredUrl("contact_us_url"), false);
        } else if (id == R.id.about_layout) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.logout_button) {
            showLogoutDialog();
        } else if (id == R.id.voice_normal_switch_button) {
            toggleVoice();
        } else if (id == R.id.change_phone_tv) {
            WebUtils.openWebView(SettingsActivity.this,
                    "",
                    ServerConfigAccess.getInstance().getChangePhoneNumberUrl(), false);
        } else if (id == R.id.tts_normal_switch_button) {
            toggleTts();
        } else if (id == R.id.cancel_account_layout) {
            WebUtils.openWebView(SettingsActivity.this, "", ServerConfigAccess.getInstance().getAccountCancellationUrl(), false);
            // The account cancellation page is opened first, and the click is tracked afterwards.
            OmegaEventTracker.trackLogoffClick();
        }
    }

    /**
     * Flips the mute flag in OrderSettings and repaints with the same inverted mapping as
     * refreshTtsSwitch: muting shows switch_off.
     */
    private void toggleTts() {
        if (OrderSettings.getInstance().isTtsMute()) {
            OrderSettings.getInstance().setTtsMute(false);
            ttsSwitchButton.setBackgroundResource(R.drawable.switch_on);
        } else {
            OrderSettings.getInstance().setTtsMute(true);
            ttsSwitchButton.setBackgroundResource(R.drawable.switch_off);
        }
    }

    /**
     * Turning the lock off needs confirmation through LoginConfirmHelper, and nothing changes
     * until onConfirmed runs. Turning it on takes effect at once, shows a toast and records a
     * tracking event.
     */
    private void toggleTravelLock() {
        if (ImConfig.getInstance().isTravelListLock()) {
            new LoginConfirmHelper().showConfirmDialog(getString(R.string.activity_setting_travel_list_lock_toggle_msg),
                    this,
                    new LoginConfirmHelper.ConfirmCallback() {
                        @Override
                        public void onConfirmed() {
                            travelOrderLockButton.setBackgroundResource(R.drawable.switch_off);
                            ImConfig.getInstance().setTravelListLock(false);
                            ToastUtil2.showConfirm(R.string.activity_setting_travel_list_lock_toggle_close);

                        }
                    });

        } else {
            travelOrderLockButton.setBackgroundResource(R.drawable.switch_on);
            ImConfig.getInstance().setTravelListLock(true);
            ToastUtil2.showConfirm(R.string.activity_setting_travel_list_lock_toggle_open);

            OmegaEventTracker.trackOptCodeClick();
        }
    }

    /**
     * Repaints the button, stores the new flag, and then reports the new state to the tracker as 0
     * for off and 1 for on.
     */
    private void toggleVoice() {
        if (ImConfig.getInstance().isVoiceOpen()) {
            voiceSwitchButton.setBackgroundResource(R.drawable.switch_off);
            ImConfig.getInstance().setVoiceOpen(false);
            OmegaEventTracker.trackSoundControlOpen(0);

        } else {
            voiceSwitchButton.setBackgroundResource(R.drawable.switch_on);
            ImConfig.getInstance().setVoiceOpen(true);
            OmegaEventTracker.trackSoundControlOpen(1);

        }
    }

    private void toggleIm() {
        // 切换消息开关状态
        if (ImConfig.getInstance().isImNormalPlay()) {
            imSwitchButton.setBackgroundResource(R.drawable.switch_off);
            ImConfig.getInstance().setImNormalPlay(false);
        } else {
            imSwitchButton.setBackgroundResource(R.drawable.switch_on);
            ImConfig.getInstance().setImNormalPlay(true);
        }
    }

    /**
     * A new dialog is created on each tap and replaces any earlier reference; only submit goes on
     * to logout, and only while the reference is still set.
     */
    private void showLogoutDialog() {
        logoutDialog = new ConfirmDialog(SettingsActivity.this);

        logoutDialog.show(getString(R.string.logout_tip), new DialogActionListener() {
            @Override
            public void submit() {
                if (logoutDialog != null) {
                    logoutDialog.dismiss();
                    logoutDialog = null;

                    logout();
                }
            }

            @Override
            public void cancel() {
                if (logoutDialog != null) {
                    logoutDialog.dismiss();
                    logoutDialog = null;
                }
            }
        });
    }

    /**
     * Runs the cache-clearing calls in the order shown, and finish comes last, after every
     * clearing call has returned.
     */
    private void logout() {
        Logger.getInstance().info("settingsActivity mannual :: stopPush ");

        // 清除键值对信息
        DriverCache.getInstance().clearDriverInfo();
        // 清除内存中的订单信息
        OrderServingClient.clearOrderCache();
        // 清除积分信息
        ChargeManager.getInstance().flushPoints();
        // 清除上传位置信息
        TrackLocationHelper.clearTracks();
        // 退出界面
        ActivityLifecycleFacade.getInstance().onSaveInstanceState(null);
        finish();
    }


    /**
     * 判断当前业务线是否支持行程锁定
     *
     * @return true 支持
     */
    private boolean isBusinessAllowed() {
        // Reads the stored business id, using 260 when none is stored, so a missing id counts as
        // allowed. Only 260 and 258 return true; for example, 259 hides the travel-lock row.
        int businessId = DriverCache.getInstance().getInt("driver_business_id", 260);
        return (businessId == 260 || businessId == 258);
    }

}
