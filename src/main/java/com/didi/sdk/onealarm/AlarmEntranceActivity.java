/*
 * Shows a grid of emergency entry buttons, routes each tap by the button's string tag, and checks
 * audio permission before opening the recording screen. buildEntranceItems produces AlarmConfig
 * entries in display order. showEntranceItems lays them out two per row and tags each image with
 * the entry's message. onClick dispatches on that tag to an upload, to the EmcChoiceFragment
 * overlay, or to the permission flow that ends in openAlarmPage, whose result comes back through
 * onActivityResult. The activity observes AlarmCenter between onCreate and onDestroy, and the back
 * key first dismisses the overlay if it is showing.
 */
package com.didi.sdk.onealarm;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.didi.commoninterfacelib.permission.PermissionUtil;
import com.didi.commoninterfacelib.permission.TheOneBaseActivity;
import com.didi.commoninterfacelib.statusbar.StatusBarHelper;
import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.onealarm.utils.AlarmUploader;
import com.didi.sdk.onealarm.utils.AudioPermissionUtils;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.ArrayList;
import java.util.List;

public class AlarmEntranceActivity extends TheOneBaseActivity implements View.OnClickListener, AlarmObserver {

    /**
     * Set only by showAlarmFragment. onKeyDown checks it together with isAdded to decide whether
     * back removes the overlay or falls through to default handling.
     */
    private EmcChoiceFragment fragment;
    private LinearLayout itemContainer;
    private Handler handler;
    /**
     * Shared by the permission request and the recording-page launch. onRequestPermissionsResult
     * compares against the literal 1, which matches this value, while onActivityResult compares
     * against the field.
     */
    private final int requestCode = 1;
    private Logger logger = LoggerFactory.getLogger("AlarmEntranceActivity");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the window and the
        // inflated views pick it up.
        setTheme(R.style.GlobalActivityTheme);
        StatusBarHelper.setStatusBarColor(this, true, getResources().getColor(R.color.white));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onealarm_entrance);

        initTitleBar();
        itemContainer = findViewById(R.id.item_container);

        // itemContainer must be looked up first, because showEntranceItems clears and refills it.
        showEntranceItems(buildEntranceItems());
        handler = new Handler();

        // Pairs with removeObserver in onDestroy, so the registration spans the activity's
        // lifetime.
        AlarmCenter.getInstance().addObserver(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AlarmCenter.getInstance().removeObserver(this);
    }

    private void initTitleBar() {
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlarmEntranceActivity.this.finish();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.title_mid);

        tvTitle.setText(getResources().getString(R.string.onealarm_onealarm_confirm));
        tvTitle.setContentDescription(getResources().getString(R.string.onealarm_dialog_close));
    }

    @Override
    public void onClick(View v) {
        // Tags are the AlarmConfig.message strings attached in showEntranceItems. A tag matching
        // none of the branches does nothing.
        String tag = (String) v.getTag();
        if ("ACTION_110".equals(tag)) {
            OmegaSDK.trackEvent("");
            AlarmUploader.uploadAudio("emg_110", this);
        } else if ("ACTION_120".equals(tag)) {
            OmegaSDK.trackEvent("");
            AlarmUploader.uploadAudio("emg_120", this);
        } else if ("ACTION_122".equals(tag)) {
            OmegaSDK.trackEvent("");
            AlarmUploader.uploadAudio("emg_122", this);
        } else if ("ACTION_EMC".equals(tag)) {
            OmegaSDK.trackEvent("");
            showAlarmFragment();
        } else if ("ACTION_SAFLE_HELP".equals(tag)) {
            OmegaSDK.trackEvent("sos_didiemergency_ck");
            checkRecordPermission();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void checkRecordPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            // Without runtime permissions the grant result says nothing, so probe the recorder itself
            if (getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                boolean granted = AudioPermissionUtils.hasRecordPermission(getApplicationContext());
                logger.info("checkAlarmPermission:" + granted);
                if (!granted) {
                    logger.info("AudioPermissionCheckUtils.checkAudioPermission is false");
                    PermissionUtil.showGoAuthorizeDialog(this, Manifest.permission.RECORD_AUDIO, null);
                } else {
                    openAlarmPage();
                }
            } else {
                openAlarmPage();
            }
        } else {
            logger.info("ActivityCompat.requestPermissions");
            // Runtime permission is missing, so all three permissions are asked for at once. The
            // answer arrives in onRequestPermissionsResult under requestCode.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request delivers an empty permissions array, in which case nothing
        // happens and the grid stays open.
        if (requestCode == 1 && permissions.length > 0) {
            // Indexes follow the order of the array passed in checkRecordPermission: audio,
            // storage, location. The page opens only if all three were granted.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {

                openAlarmPage();
            } else {
                // permissions[0] is the audio permission here, whichever of the three was refused.
                PermissionUtil.showGoAuthorizeDialog(this, permissions[0], null);
            }
        }
    }

    private void openAlarmPage() {
        logger.info("toAlarmPage");
        // setPackage limits resolution of this action to this app. The activity is started for
        // result so onActivityResult can see an init_alarm_error flag.
        Intent vIntent = new Intent("com.didi.sdk.onealarm.record");
        vIntent.setPackage(getPackageName());
        startActivityForResult(vIntent, requestCode);
    }

    private void showAlarmFragment() {
        fragment = new EmcChoiceFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The overlay is added without the back stack, which is why onKeyDown removes it by hand.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fr_container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // With the overlay showing, back removes it and returns true so the activity stays. Any
        // other key, or back without the overlay, goes to the default handling.
        if (fragment != null && keyCode == KeyEvent.KEYCODE_BACK && fragment.isAdded()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * List order is grid order: row by row, left cell then right. Only the first entry sets
     * enabled, which showEntranceItems renders with red text.
     */
    private List<AlarmConfig> buildEntranceItems() {
        List<AlarmConfig> items = new ArrayList<>();

        AlarmConfig alarm = new AlarmConfig();
        alarm.address = getString(R.string.onealarm_110);
        alarm.message = "ACTION_110";
        alarm.level = R.drawable.emchelp_110_selector;
        alarm.enabled = true;
        items.add(alarm);

        AlarmConfig fire = new AlarmConfig();
        fire.address = getString(R.string.onealarm_120);
        fire.message = "ACTION_120";
        fire.level = R.drawable.emchelp_120_selector;
        items.add(fire);

        AlarmConfig traffic = new AlarmConfig();
        traffic.address = getString(R.string.onealarm_122);
        traffic.message = "ACTION_122";
        traffic.level = R.drawable.emchelp_122_selector;
        items.add(traffic);

        // This entry exists only while AlarmCenter reports recording, so the list holds five
        // entries then and four otherwise. silent is true when not alarming, which swaps in the
        // interval drawable and the retryCount colour.
        if (AlarmCenter.getInstance().isRecording()) {
            AlarmConfig emergency = new AlarmConfig();
            emergency.address = getString(R.string.onealarm_emc);
            emergency.message = "ACTION_EMC";
            emergency.level = R.drawable.emchelp_emc_selector;
            emergency.silent = !AlarmCenter.getInstance().isAlarming();
            emergency.interval = R.drawable.emehelp_icon_contact_dis;
            emergency.retryCount = R.color.onealarm_entrance_dis;
            items.add(emergency);
        }
        AlarmConfig help = new AlarmConfig();
        help.address = getString(R.string.onealarm_safe_help);
        help.message = "ACTION_SAFLE_HELP";
        help.level = R.drawable.emchelp_safe_help_selector;
        items.add(help);
        return items;
    }

    /**
     * Each loop pass fills one entrance_item1 row: the left half always, and the right half if
     * another entry remains. For 5 entries the rows hold entries 1-2, 3-4 and 5, with the last
     * right half hidden. For 4 entries there are two full rows.
     */
    private void showEntranceItems(List<AlarmConfig> items) {
        if (items == null || items.isEmpty()) {
            itemContainer.removeAllViews();
            return;
        }
        itemContainer.removeAllViews();
        int locationSize = items.size();
        int row = locationSize / 2;
        int left = locationSize % 2;
        for (int index = 0; index < locationSize; ) {
            View item = LayoutInflater.from(AlarmEntranceActivity.this).inflate(R.layout.entrance_item1, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            item.setLayoutParams(layoutParams);
            ImageView leftImg = item.findViewById(R.id.img_left);
            leftImg.setOnClickListener(this);
            TextView leftText = item.findViewById(R.id.tv_left);
            AlarmConfig left_alarm = items.get(index);
            leftText.setText(left_alarm.address);
            leftImg.setTag(left_alarm.message);
            // The text starts out grey. enabled wins over silent for the text colour, while the
            // icon depends only on silent.
            leftText.setTextColor(0xff333333);
            if (left_alarm.enabled) {
                leftText.setTextColor(0xffff525d);
            } else if (left_alarm.silent) {
                leftText.setTextColor(left_alarm.retryCount);
            }
            leftImg.setBackgroundResource(left_alarm.silent ? left_alarm.interval : left_alarm.level);

            itemContainer.addView(item);

            index++;
            if (index == locationSize) {
                // INVISIBLE rather than GONE keeps the empty right half occupying its space in the
                // final row.
                item.findViewById(R.id.layout_right).setVisibility(View.INVISIBLE);
                break;
            }

            ImageView rightImg = item.findViewById(R.id.img_right);
            rightImg.setOnClickListener(this);
            TextView rightText = item.findViewById(R.id.tv_right);
            AlarmConfig right_Alarm = items.get(index);
            rightText.setText(right_Alarm.address);
            rightImg.setTag(right_Alarm.message);
            rightText.setTextColor(0xff333333);
            if (right_Alarm.enabled) {
                rightText.setTextColor(0xffff525d);
            } else if (right_Alarm.silent) {
                rightText.setTextColor(getResources().getColor(right_Alarm.retryCount));
            }
            rightImg.setBackgroundResource(right_Alarm.silent ? right_Alarm.interval : right_Alarm.level);
            index++;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the page opened by openAlarmPage that carries init_alarm_error passes
        // the flag on to whoever started this activity and closes it. Any other result leaves the
        // grid open.
        if (resultCode == RESULT_OK && requestCode == this.requestCode && data != null) {
            if (data.getBooleanExtra("init_alarm_error", false)) {
                Intent intent = new Intent();
                intent.putExtra("init_alarm_error", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
