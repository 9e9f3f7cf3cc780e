/*
 * Entry activity that decides where a launch goes and then finishes itself. A URI with a scheme is
 * forwarded to LauncherActivity when no privacy permission is pending. Otherwise it parses the
 * intent for navigation-back state, stops on a GPS dialog if GPS is off, and starts login when the
 * intent carries a login parameter. If an activity is already open and the lifecycle is ready, it
 * routes the URI at once. Otherwise it starts the guide or the splash screen, starts location
 * updates and finishes.
 */
package com.garvidor.didi.gsui.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.sdk.util.HandlerUtil;
import com.didichuxing.driver.broadorder.annotation.OrderFiltering;
import com.didichuxing.driver.broadorder.annotation.OrderFilteringPolicy;
import com.didichuxing.driver.sdk.BaseRawActivity;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.LauncherActivity;
import com.didichuxing.driver.sdk.RegionUtils;
import com.didichuxing.driver.sdk.app.ActivityLifecycleFacade;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.AppUtil;
import com.didichuxing.driver.sdk.util.DeviceUtil;
import com.didichuxing.driver.sdk.util.NavBackManager;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.widget.dialog.ConfirmDialog;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.SplashActivity;
import com.garvidor.didi.gsui.base.RawActivity;
import com.garvidor.didi.gsui.startup.SchemeRouter;
import com.garvidor.didi.gsui.startup.SplashManager;
import com.garvidor.didi.login.LoginRequestManager;
import com.garvidor.didi.util.OmegaEventTracker;
import com.garvidor.didi.util.PrivacyPermissionStore;

@OrderFiltering(policy = OrderFilteringPolicy.DISCARD)
public class StartActivity extends RawActivity {

    /**
     * Delay before the URI is routed after starting the splash on the ready path.
     */
    private final int splashDelayMs = 5000;

    private ImConfig configStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.getInstance().e("-------------StartActivity onCreate---------------");

        OmegaEventTracker.trackOpenSwitch();

        showTitleBar = false;

        setContentView(R.layout.activity_start);


        // Forwarding ends this activity immediately, so none of the later steps run for a
        // forwarded URI.
        if (shouldJumpScheme(getIntent().getData())) {
            Intent intent = new Intent(this, LauncherActivity.class);
            intent.setData(getIntent().getData());
            startActivity(intent);
            finish();
            return;
        }

        // Runs before the GPS and login checks, so navigation-back state is parsed even when those
        // paths return early.
        handleIntentData();

        if (!DeviceUtil.isGpsEnabled(this)) {
            // Returns without finishing so the dialog stays up; both of its buttons exit the app.
            showNoGpsDialog();
            return;
        }

        if (!ActivityLifecycleFacade.getInstance().isReady()) {
            LoginRequestManager.getInstance().handleIntent(getIntent());
        }

        // A login parameter takes priority over the guide and splash paths. When the lifecycle is
        // ready, its saved state is handled first, with a null bundle.
        if (!StringUtils.isEmpty(LoginRequestManager.getInstance().getLoginParam(getIntent()))) {
            if (ActivityLifecycleFacade.getInstance().isReady()) {
                ActivityLifecycleFacade.getInstance().onSaveInstanceState(null);
            }
            LoginRequestManager.getInstance().startLogin(getIntent(), this);
            return;
        }

        // With an activity already open and the lifecycle ready, the URI is routed at once with
        // isSmart true. If that routing throws ActivityNotFoundException, control falls through to
        // the normal guide or splash path below.
        BaseRawActivity topActivity = RawActivity.getTopActivity();
        if (topActivity != null) {
            try {
                if (ActivityLifecycleFacade.getInstance().isReady()) {
                    doSchemeJump(true);
                    finish();
                    return;
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

        boolean needGuide = false;

        configStore = ImConfig.getInstance();
        String guideVersion = configStore.getString("guide_version", null); // 装了新版本之后需要显示引导页，如果第一次安装引导也会显示。
        String version = DriverApplication.getInstance().getVersionName(); // APK版本号
        int memoryClass = AppUtil.getMemoryClassMb(this);       // 会获取系统分配个app最大内存
        // 内存小于等于48M时不显示引导页
        if (RegionUtils.isNotHongKong("china") && memoryClass > 48
                && Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
                && !StringUtils.isSameVersion(guideVersion, version)) {
            needGuide = true;
        }

        if (needGuide) {
            startActivity(new Intent(this, GuideActivity.class));
            if (ActivityLifecycleFacade.getInstance().isReady()) {
                // The splash refresh is triggered only when the lifecycle is already ready.
                SplashManager.getInstance().refreshIfDue();
            }
        } else {
            // 仅app完全退出后, 才重新验证登录
            if (!ActivityLifecycleFacade.getInstance().isReady()) {
                // Clearing the ticket forces login to be verified again. The nested target intent
                // carries a flag asking login to clear the activity stack.
                configStore.setDriverTicket(null);
                if (topActivity == null) {
                    ActivityLifecycleFacade.getInstance().onDestroy();
                }
                Intent intent = new Intent(this, SplashActivity.class);
                Intent targetIntent = new Intent();
                targetIntent.putExtra("loginWithClearActivityStack", true);
                intent.putExtra("targetIntent", targetIntent);
                startActivity(intent);
            } else {
                Intent splashIntent = new Intent(this, SplashActivity.class);
                // On the ready path the splash leads to MainActivity, and the URI is routed later
                // by scheduleSplash.
                splashIntent.putExtra("targetIntent", new Intent(this, MainActivity.class));
                startActivity(splashIntent);
                scheduleSplash();
            }
        }

        // Reached by the guide and splash paths only; every earlier branch has already returned.
        LocationManager.getInstance().startLocating();

        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.getInstance().e("-------------StartActivity onResume---------------");
    }

    private void showNoGpsDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.show(getString(R.string.tip_no_gps), null, new DialogActionListener() {

            @Override
            public void submit() {
                // 点击确定按钮 结束应用
                RawActivity.exitApp();
                dialog.dismiss();
            }

            @Override
            public void cancel() {
                // 点击取消按钮 结束应用
                RawActivity.exitApp();
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void scheduleSplash() {
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs after the delay with isSmart false, using the URI of the intent that
                // launched this activity.
                doSchemeJump(false);
            }
        }, splashDelayMs);
    }

    private void doSchemeJump(Boolean isSmart) {
        // Nothing is routed when the launching intent carries no URI.
        Uri uri = getIntent().getData();
        if (uri != null) {
            OmegaEventTracker.trackSchemeUrl(uri.toString());
            Logger.getInstance().log("doSchemeJump", "url： " + uri.toString());
            SchemeRouter.getInstance().setContext(this);
            SchemeRouter.getInstance().routeUri(uri, isSmart);
        }
    }

    /**
     * 判断是否需要解析 intent中的数据。
     * 1. 当前没有Activity被实例化，此时需要解析intent数据。
     * 2. 若已有Activity被实例化，但intent中的数据不为null，则也要解析intent数据。
     */
    private void handleIntentData() {
        if (RawActivity.getTopActivity() == null) {
            NavBackManager.getInstance().reset();
            NavBackManager.getInstance().parseIntent(getIntent());
        } else {
            Intent intent = getIntent();
            if (intent != null && intent.getData() != null) {
                NavBackManager.getInstance().reset();
                NavBackManager.getInstance().parseIntent(getIntent());
            }
        }
    }

    private boolean shouldJumpScheme(Uri data) {
        // Returns true only for a URI with a non-empty scheme while no privacy permission is
        // pending; a missing URI or an empty scheme keeps the normal startup path.
        if (data == null) {
            return false;
        }

        if (TextUtils.isEmpty(data.getScheme())) {
            return false;
        } else {
            return !PrivacyPermissionStore.getInstance().needsPrivacyPermission();
        }
    }
}
